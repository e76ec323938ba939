/*
 * Main-thread Runnable that sets the music list to load state 2. MusicQueryThread posts it when
 * there is neither a title nor a singer to query.
 */
package com.telbevex.carmodel.view;

final class PageLoadEmptyTask implements Runnable {
    final MusicQueryThread owner;

    PageLoadEmptyTask(MusicQueryThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PlayMusicActivity.musicListLayout.setLoadState(2);
    }
}
