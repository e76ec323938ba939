/*
 * Picks a Bluetooth manager by API level: 14 and above get BluetoothIcsMgr, and lower levels get
 * BluetoothMgr.
 */
package com.britezo.bluetooth;

import android.media.AudioManager;
import android.os.Build;

public final class BluetoothMgrFactory {
	  /**
	   * Each manager is created once and then reused, so only the first lower-level call's
	   * AudioManager is kept.
	   */
	  private static BluetoothMgr legacyMgr = null;
	  private static BluetoothIcsMgr icsMgr = null;
	 
	  public static BluetoothController getMgr(AudioManager pAudManager) {
		  
	    Integer localInteger = new Integer(android.os.Build.VERSION.SDK);
	 
	    if (localInteger >= 14) {
	      if (icsMgr == null) icsMgr = new BluetoothIcsMgr(); 
	      return icsMgr;
	    } else {
	      if (legacyMgr == null) legacyMgr = new BluetoothMgr(pAudManager);
	      return legacyMgr;
	    }
	  }
}
