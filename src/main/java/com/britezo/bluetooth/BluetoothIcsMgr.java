/*
 * Drives voice recognition on a connected Bluetooth headset through the headset profile proxy. The
 * proxy arrives asynchronously in BluetoothServiceListener, which starts recognition itself once
 * connected. stop copies the listener's headset and device into fields, so a later start can
 * restart recognition on them directly.
 */
package com.britezo.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.britezo.VoiceApplication;

import java.util.List;

public final class BluetoothIcsMgr implements BluetoothController {
	  
	 
	  private BluetoothServiceListener listener = new BluetoothServiceListener();
	  private BluetoothAdapter adapter;
	  private BluetoothHeadset headset;
	  private BluetoothDevice device;
	 
	  @Override
	  public final void start() {
		  adapter = BluetoothAdapter.getDefaultAdapter();
          // Only stop leaves headset and device non-null, so every start before the first stop
          // requests a new proxy.
          if (headset == null || device == null) {
        	 if (!adapter.getProfileProxy(VoiceApplication.getInstance(), listener, BluetoothProfile.HEADSET)) {
        		 Log.e("BluetoothICSMgr", "Getting Headset Proxy failed");
             } 
          } else {
        	  headset.startVoiceRecognition(device);
          }
	  }
	 
	  @Override
	  public final void stop() {
	      headset = listener.getHeadset();
	      device = listener.getDevice();
	      if (headset != null && device != null) headset.stopVoiceRecognition(device);
	  }
	  
	  // Returns 1 when a headset is connected; a temporary proxy is closed again afterwards.
	  @Override
	  public final int getState() {
		  int flage1 = 0;
		  int flage2 = 0;
		  BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		  // flage1 records that the proxy was requested here. The proxy is delivered later through
		  // the listener, so the read right after only sees a headset the listener already holds.
		  if (headset == null) {
			  flage1 = 1;
			  adapter.getProfileProxy(VoiceApplication.getInstance(), listener, BluetoothProfile.HEADSET);
              headset = listener.getHeadset();
          } else {
        	  flage1 = 0;
          }
          if (headset == null) {
        	  flage2 = 0;
          } else {
        	  List<BluetoothDevice> devices = headset.getConnectedDevices();
        	  flage2 = devices != null && devices.size() > 0 ? 1 : 0;
        	  // A headset fetched in this call is closed and cleared again, so the cached state
        	  // stays as it was.
        	  if (flage1 == 1) {
        		  adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
        		  headset = null;
        	  }
          }
          return flage2 == 0 ? 0 : 1;
	  }
}
