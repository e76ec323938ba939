/*
 * Main-thread Runnable that starts playback from the prepared play list. VoiceResultParser posts
 * it when the singer search found local tracks.
 */
package com.telbevex.carmodel.view;

final class OpenPlayerTask implements Runnable {
    final VoiceResultParser owner;

    OpenPlayerTask(VoiceResultParser owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.startPlaybackFromList();
    }
}
