/*
 * Main-thread Runnable that sets the music list to load state 0. MusicQueryThread posts it when
 * hasMoreMusic rejects the reply.
 */
package com.telbevex.carmodel.view;

final class PageLoadErrorTask implements Runnable {
    final MusicQueryThread owner;

    PageLoadErrorTask(MusicQueryThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PlayMusicActivity.musicListLayout.setLoadState(0);
    }
}
