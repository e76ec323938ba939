/*
 * Mirrors Bluetooth link events into the drive-mode preference, but only while the stored
 * bluetoothVoiceOpenKey flag is 1. Connecting writes 1 to driveModeKey and disconnecting writes 0.
 * The activity then redraws its rows; other actions and a flag of 0 change nothing.
 */
package com.telbevex.carmodel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;

final class BluetoothConnectionReceiver extends BroadcastReceiver {
    final DriverModeActivity activity;

    private BluetoothConnectionReceiver(DriverModeActivity owner) {
        this.activity = owner;
    }

    /**
     * The byte argument only selects this package-visible constructor, which delegates to the
     * private one.
     */
    BluetoothConnectionReceiver(DriverModeActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED")) {
            if (this.activity.preferences.getInt(AppConstants.bluetoothVoiceOpenKey, 0) == 1) {
                // commit() returns after the value is stored, so refreshItems runs against the
                // updated preference.
                this.activity.preferences.edit().putInt(AppConstants.driveModeKey, 1).commit();
                this.activity.refreshItems();
            }
        } else if (intent.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
            Log.d(AppConstants.logTag, "ACL_DISCONNECTED");
            if (this.activity.preferences.getInt(AppConstants.bluetoothVoiceOpenKey, 0) == 1) {
                this.activity.preferences.edit().putInt(AppConstants.driveModeKey, 0).commit();
                this.activity.refreshItems();
            }
        }
    }
}
