/*
 * Polling loop that runs until PlayMusicActivity.isActivityAlive turns false. Every sleepInterval
 * milliseconds, 100 by default, it pushes currentProgress into the lyric view and posts
 * refreshTask to the main handler.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

final class PlaybackProgressUpdater implements Runnable {
    long sleepInterval;

    PlaybackProgressUpdater() {
        this.sleepInterval = 100;
    }

    @Override
    public final void run() {
        while (PlayMusicActivity.isActivityAlive) {
            // A currentProgress of -1, or any playState other than 1, skips the update, but the
            // loop still sleeps and checks again.
            if (PlayMusicActivity.currentProgress != -1 && PlayMusicActivity.playState == 1) {
                Log.d("trace----->", "currentTime  activity  " + PlayMusicActivity.currentProgress);
                PlayMusicActivity.lyricView.updateTime(PlayMusicActivity.currentProgress);
                PlayMusicActivity.mainHandler.post(PlayMusicActivity.refreshTask);
            }

            // Wait between polls also while playback is paused
            try {
                Thread.sleep(this.sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
