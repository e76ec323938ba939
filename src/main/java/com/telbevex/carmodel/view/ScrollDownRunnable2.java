/*
 * Scrolls the activity's view to the bottom and plays the raw tips sound, holding the activity
 * directly. Nothing happens when the scroll view is null.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.util.AudioPlayer;

final class ScrollDownRunnable2 implements Runnable {
    final VoiceSearchActivity activity;

    ScrollDownRunnable2(VoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.voiceSearchScrollview != null) {
            this.activity.scrollDown();
            AudioPlayer.playRawAsync(this.activity, R.raw.tips);
        }
    }
}
