/*
 * Logs whether Bluetooth SCO audio is on, then plays audio on the device and starts the offline
 * recognizer.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.recognition.OfflineRecognizer;
import com.telbevex.carmodel.util.AudioPlayer;

final class AudioRouteCheckRunnable implements Runnable {

    final VoiceSearchActivity activity;

    AudioRouteCheckRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        // The SCO state is only logged; both branches continue to the same calls below.
        if (activity.localAudioManager.isBluetoothScoOn()) {

            Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOn");
        } else {

            Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOff");
        }

        // Playback is started before the recognizer, in this order, on whatever thread runs this
        // runnable.
        AudioPlayer.playOnDevice(activity);
        OfflineRecognizer.getInstance(activity).start2();
    }
}
