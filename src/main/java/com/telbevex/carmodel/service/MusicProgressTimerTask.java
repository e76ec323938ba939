package com.telbevex.carmodel.service;

import java.util.TimerTask;

/**
 * Copies the playback position into the service and sends message 1 so the handler forwards it.
 */
final class MusicProgressTimerTask extends TimerTask {

    final MusicPreparedListener preparedListener;

    MusicProgressTimerTask(MusicPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public final void run() {
        // Skipped until the service is marked ready, and while paused.
        if (MusicService.player != null && MusicService.player.isPlaying() && this.preparedListener.musicService.ready) {
            this.preparedListener.musicService.seekPosition = MusicService.player.getCurrentPosition();
            this.preparedListener.musicService.handler.sendEmptyMessage(1);
        }
    }
}
