/*
 * Asks for more music from the original JSON with the flag false. It is posted when singer plus
 * title match no local track.
 */
package com.telbevex.carmodel.view;

final class ShowMoreMusicRunnable implements Runnable {
    private final String json;
    final MusicCommandRunnable owner;

    ShowMoreMusicRunnable(MusicCommandRunnable owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        this.owner.activity.showMoreMusic(this.json, false);
    }
}
