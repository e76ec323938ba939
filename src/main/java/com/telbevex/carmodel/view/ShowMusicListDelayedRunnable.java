/*
 * Calls showMusicListView(0). It is posted after show_delay when the full local media list
 * produced entries.
 */
package com.telbevex.carmodel.view;

final class ShowMusicListDelayedRunnable implements Runnable {
    final MusicCommandRunnable owner;

    ShowMusicListDelayedRunnable(MusicCommandRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.showMusicListView(0);
    }
}
