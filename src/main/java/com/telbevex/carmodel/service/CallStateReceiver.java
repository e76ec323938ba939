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

    private boolean pausedByCall;

    CallStateReceiver(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            // Ringing and off-hook pause music that is playing; idle, the call's end, resumes music
            // that a call paused.
            switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (this.pausedByCall) {
                        this.pausedByCall = false;
                        this.musicService.startPlayback();
                    }
                    return;
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (MusicService.player != null && MusicService.player.isPlaying()) {
                        this.pausedByCall = true;
                        this.musicService.pausePlayback();
                    }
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
