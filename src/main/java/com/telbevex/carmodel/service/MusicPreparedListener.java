package com.telbevex.carmodel.service;

import android.media.MediaPlayer;
import android.util.Log;

import com.telbevex.carmodel.view.PlayMusicActivity;

import java.util.Timer;

/**
 * Starts playback once the media is prepared, but only while the service handler exists.
 */
final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    final MusicService musicService;

    MusicPreparedListener(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (this.musicService.handler != null) {
            Log.d("MusicService", "zd onPrepared");
            this.musicService.ready = true;
            MusicService.player.start();
            PlayMusicActivity.isFirstPlay = false;
            // Any previous progress timer is cancelled first, so only one timer ever reports
            // progress.
            if (this.musicService.timer != null) {
                this.musicService.timer.cancel();
            }
            this.musicService.timer = new Timer();
            // report playback progress once per second
            this.musicService.timer.schedule(new MusicProgressTimerTask(this), 0, 1000);
            MusicService.showPlaybackNotification(this.musicService);
            MusicService.refreshPlaybackState(this.musicService);
        }
    }
}
