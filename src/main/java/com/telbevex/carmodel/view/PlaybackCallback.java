/*
 * Receives player service events and mirrors them into PlayMusicActivity's static UI and state
 * fields. A progress value moves both seek bars and the time label and is stored twice. The value
 * given to onError sets both seek-bar maximums, the duration and maxProgress. onStop clears the
 * list and closes the player, and onSelect swaps the play button images.
 */
package com.telbevex.carmodel.view;

final class PlaybackCallback implements PlayerCallback {
    final PlayServiceConnection owner;

    PlaybackCallback(PlayServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        PlayMusicActivity.playNext();
    }

    @Override
    public final void onProgress(int arg3) {
        // The same value feeds both bars and both progress fields. currentProgress is the one
        // PlaybackProgressUpdater polls to drive the lyric view.
        PlayMusicActivity.lyricSeekBar.setProgress(arg3);
        PlayMusicActivity.listSeekBar.setProgress(arg3);
        PlayMusicActivity.setCurrentTime(arg3);
        PlayMusicActivity.savedProgress = arg3;
        PlayMusicActivity.currentProgress = arg3;
    }

    @Override
    public final void onStop() {
        PlayMusicActivity.playList = null;
        PlayMusicActivity.getInstance().finish();
    }

    @Override
    public final void onError(int arg3) {
        PlayMusicActivity.lyricSeekBar.setMax(arg3);
        PlayMusicActivity.listSeekBar.setMax(arg3);
        PlayMusicActivity.setDuration(arg3);
        PlayMusicActivity.maxProgress = arg3;
    }

    @Override
    public final void onSelect(int arg2) {
        // Only values 2 and 1 change the images, and any other value leaves them as they are. Each
        // button is null-checked, so a missing view is skipped rather than throwing.
        if (arg2 == 2) {
            if (PlayMusicActivity.playButton != null) {
                PlayMusicActivity.playButton.setBackgroundResource(2130838175);
            }

            if (PlayMusicActivity.lyricPlayButton != null) {
                PlayMusicActivity.lyricPlayButton.setBackgroundResource(2130838175);
            }
        } else if (arg2 == 1) {
            if (PlayMusicActivity.playButton != null) {
                PlayMusicActivity.playButton.setBackgroundResource(2130838173);
            }

            if (PlayMusicActivity.lyricPlayButton != null) {
                PlayMusicActivity.lyricPlayButton.setBackgroundResource(2130838173);
            }
        }
    }
}
