/*
 * Calls showMusicListView(0). It is posted when a title-only search returns at least one track.
 */
package com.telbevex.carmodel.view;

final class ShowMusicListRunnable implements Runnable {
    final MusicCommandRunnable owner;

    ShowMusicListRunnable(MusicCommandRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.showMusicListView(0);
    }
}
