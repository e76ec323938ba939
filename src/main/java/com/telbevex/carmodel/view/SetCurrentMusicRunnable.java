/*
 * Shows the music view for the single track that MusicCommandRunnable matched exactly by singer
 * and title.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.MusicEntity;

final class SetCurrentMusicRunnable implements Runnable {
    private final MusicEntity item;
    final MusicCommandRunnable owner;

    SetCurrentMusicRunnable(MusicCommandRunnable owner, MusicEntity item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        this.owner.activity.showMusicView(this.item);
    }
}
