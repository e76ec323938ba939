package com.telbevex.carmodel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Pauses or resumes playback for call state changes and for the app's own pause and play
 * broadcasts.
 */
final class CallStateReceiver extends BroadcastReceiver {

    final MusicService musicService;

    CallStateReceiver(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.ANSWER")) {
            // Call state 1 is ringing and 2 is off-hook, as in TelephonyManager. Any other state
            // leaves playback alone.
            switch (((TelephonyManager) context.getSystemService("phone")).getCallState()) {
                case 1:
                    this.musicService.pausePlayback();
                    return;
                case 2:
                    this.musicService.startPlayback();
                    return;
                default:
                    return;
            }
        } else if (intent.getAction().equals("com.telbevex.music.pause")) {
            this.musicService.pausePlayback();
        } else if (intent.getAction().equals("com.telbevex.music.play")) {
            this.musicService.startPlayback();
        }
    }
}
