/*
 * Routes audio through Bluetooth SCO via AudioManager. The factory picks this manager below API
 * level 14.
 */
package com.britezo.bluetooth;

import android.content.Context;
import android.media.AudioManager;

import com.britezo.VoiceApplication;

public class BluetoothMgr implements BluetoothController {
   
    AudioManager audioManager;

    public BluetoothMgr(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void start() {
        // The AudioManager is fetched from the application only if none was passed in. stop does
        // nothing while it is still null.
        if (audioManager == null) audioManager = (AudioManager) VoiceApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.startBluetoothSco();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setBluetoothScoOn(true);
    }

    @Override
    public final void stop() {
        if (audioManager != null) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    @Override
    public final int getState() {
        // Always -1, unlike the 0 or 1 returned by BluetoothIcsMgr.
        return -1;
    }
}
