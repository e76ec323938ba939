package com.telbevex.carmodel.view;

/**
 * Main-thread Runnable that sets the music list to load state 1. MusicQueryThread posts it at the
 * start of each run not blocked by isRunning.
 */
final class ShowMusicListTask implements Runnable {
    final MusicQueryThread owner;

    ShowMusicListTask(MusicQueryThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PlayMusicActivity.musicListLayout.setLoadState(1);
    }
}
