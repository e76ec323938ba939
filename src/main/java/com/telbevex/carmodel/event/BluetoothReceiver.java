package com.telbevex.carmodel.event;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the connection of a Bluetooth headset (hands-free) and tells the application and the
 * registered observers when it connects (true) or goes (false).
 */
public class BluetoothReceiver extends BroadcastReceiver {

	private static final List<ToggleListener> observers = new ArrayList<ToggleListener>();

	public static void registerObserver(ToggleListener observer) {
		synchronized (observers) {
			if (observer != null && !observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
			return;
		}
		int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
		if (state != BluetoothProfile.STATE_CONNECTED && state != BluetoothProfile.STATE_DISCONNECTED) {
			return;
		}
		boolean connected = state == BluetoothProfile.STATE_CONNECTED;
		VoiceApplication.getInstance().setBluetoothConnectionState(connected);
		List<ToggleListener> copy;
		synchronized (observers) {
			copy = new ArrayList<ToggleListener>(observers);
		}
		for (ToggleListener observer : copy) {
			observer.onToggled(connected);
		}
	}
}
