/*
 * Main-thread Runnable that sets the music list to load state 2. MusicQueryThread posts it when
 * hasMoreMusic accepts the reply.
 */
package com.telbevex.carmodel.view;

final class PageLoadFinishTask implements Runnable {
    final MusicQueryThread owner;

    PageLoadFinishTask(MusicQueryThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PlayMusicActivity.musicListLayout.setLoadState(2);
    }
}
