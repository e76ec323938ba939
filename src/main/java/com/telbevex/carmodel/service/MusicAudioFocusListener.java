package com.telbevex.carmodel.service;

import android.media.AudioManager;
import android.util.Log;

/**
 * Pauses playback on transient focus loss. Permanent loss and gain are only logged, so playback is
 * not resumed automatically.
 */
final class MusicAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final MusicService musicService;

    MusicAudioFocusListener(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        switch (i) {
            // The "can duck" loss pauses playback instead of lowering the volume.
            case -3:
                Log.d("MusicService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                // The player is static and may be null or already stopped.
                if (MusicService.player != null && MusicService.player.isPlaying()) {
                    MusicService.player.pause();
                    Log.d("MusicService", "Mute since received AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    return;
                }
                return;
            case -2:
                Log.d("MusicService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");
                if (MusicService.player != null && MusicService.player.isPlaying()) {
                    MusicService.player.pause();
                    return;
                }
                return;
            case -1:
                Log.d("MusicService", "AudioFocus: received AUDIOFOCUS_LOSS");
                return;
            case 1:
                Log.d("MusicService", "AudioFocus: received AUDIOFOCUS_GAIN");
                return;
            default:
                return;
        }
    }
}
