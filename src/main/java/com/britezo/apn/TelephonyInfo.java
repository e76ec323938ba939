/*
 * Thin reader over the system TelephonyManager. It exposes the SIM operator string, the MNC slice
 * of that string, an operator type derived from the MNC, and the current network type.
 */
package com.britezo.apn;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyInfo {
  private TelephonyManager telephonyManager;
  
  public TelephonyInfo(Context context) {
      telephonyManager = ((TelephonyManager) context.getSystemService("phone"));
  }
  
  public final String getSimOperator() {
      return telephonyManager.getSimOperator();
  }

  public final String getMnc() {
      String simOperator = telephonyManager.getSimOperator();
      // The MNC is characters 3 and 4 of the operator string, e.g. "12345" gives "45". A shorter
      // or null string gives null.
      if (simOperator != null && simOperator.length() >= 5) {
          return simOperator.substring(3, 5);
      } else {
          return null;
      }
  }
 
  public final OperatorType getOperatorType() {
      String mnc = getMnc();
      // A null MNC, or one outside the listed codes, yields Unknown. The MCC is never checked.
      if (mnc != null) {
          if (mnc.equals("00") || mnc.equals("02") || mnc.equals("07") || mnc.equals("08")) {
              return OperatorType.China_Mobile;
          } else if (mnc.equals("01") || mnc.equals("06") || mnc.equals("09")) {
              return OperatorType.China_Unicom;
          } else if (mnc.equals("03") || mnc.equals("05") || mnc.equals("11")) {
              return OperatorType.China_Telecom;
          }
      }
      return OperatorType.Unknown;
  }
  
  public final int getNetworkType() {
      if (telephonyManager != null) {
          return telephonyManager.getNetworkType();
      } else {
          return -1;
      }
    }
}
