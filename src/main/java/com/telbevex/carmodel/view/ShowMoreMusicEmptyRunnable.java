/*
 * Asks the activity for more music from the original JSON with the flag true. It is posted when a
 * singer-only search finds nothing.
 */
package com.telbevex.carmodel.view;

final class ShowMoreMusicEmptyRunnable implements Runnable {
    private final String json;
    final MusicCommandRunnable owner;

    ShowMoreMusicEmptyRunnable(MusicCommandRunnable owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        this.owner.activity.showMoreMusic(this.json, true);
    }
}
