/*
 * Declares an empty public interface with no methods or constants.
 */
package com.telbevex.carmodel.view;

public interface SettingsTag {
  
}
