/*
 * Main-thread Runnable that starts playback from the prepared play list. VoiceResultParser posts
 * it after loadDelay when the whole local library is not empty.
 */
package com.telbevex.carmodel.view;

final class OpenPlayerDelayedTask implements Runnable {
    final VoiceResultParser owner;

    OpenPlayerDelayedTask(VoiceResultParser owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.startPlaybackFromList();
    }
}
