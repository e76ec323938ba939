/*
 * Asks the activity for more music from the original JSON with the flag false. It is posted when a
 * title-only search finds nothing.
 */
package com.telbevex.carmodel.view;

final class ShowMoreMusicNotFoundRunnable implements Runnable {
    private final String json;
    final MusicCommandRunnable owner;

    ShowMoreMusicNotFoundRunnable(MusicCommandRunnable owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        this.owner.activity.showMoreMusic(this.json, false);
    }
}
