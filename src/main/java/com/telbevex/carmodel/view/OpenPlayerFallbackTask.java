/*
 * Main-thread Runnable that starts playback from the prepared play list. VoiceResultParser posts
 * it when the title search found local tracks.
 */
package com.telbevex.carmodel.view;

final class OpenPlayerFallbackTask implements Runnable {
    final VoiceResultParser owner;

    OpenPlayerFallbackTask(VoiceResultParser owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.startPlaybackFromList();
    }
}
