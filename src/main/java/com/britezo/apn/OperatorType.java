/*
 * Operator kinds derived from the SIM's MNC, with Unknown for all others.
 */
package com.britezo.apn;

public enum OperatorType {
  China_Mobile, 
  China_Unicom, 
  China_Telecom, 
  Unknown;
}
