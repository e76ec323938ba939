/*
 * Receives the headset profile proxy and remembers it together with the first connected device. It
 * starts voice recognition on that device when the device reports connected.
 */
package com.britezo.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.List;

public class BluetoothServiceListener implements BluetoothProfile.ServiceListener {
 
	  private BluetoothHeadset mBluetoothHeadset;
	  private BluetoothDevice mBluetoothDevice;
	  
	  private static final String TAG = "BluetoothServiceListener";
	 
	  public BluetoothDevice getDevice() {
	    return mBluetoothDevice;
	  }
	 
	  public BluetoothHeadset getHeadset() {
	    return mBluetoothHeadset;
	  }
	 
	  
	  @Override
	  public void onServiceConnected(int profile, BluetoothProfile proxy) {
		Log.d(TAG, "onServiceConnected");
	    mBluetoothHeadset = (BluetoothHeadset) proxy;
	    List<BluetoothDevice> mDevices = mBluetoothHeadset.getConnectedDevices();
	    // With no connected devices, the device field keeps its previous value, which may be null.
	    if (mDevices.size() > 0) {
	      mBluetoothDevice = mDevices.get(0);
	      int headsetStatus = mBluetoothHeadset.getConnectionState(mBluetoothDevice);
	      Log.d(TAG, "headset status " + headsetStatus);
	      if (headsetStatus == BluetoothHeadset.STATE_CONNECTED) mBluetoothHeadset.startVoiceRecognition(mBluetoothDevice);
	    }
	  }
	  
	  @Override
	  public void onServiceDisconnected(int profile) {
	    // Only the headset is cleared on disconnect, so getDevice still returns the last device.
	    mBluetoothHeadset = null;
	  }
}
