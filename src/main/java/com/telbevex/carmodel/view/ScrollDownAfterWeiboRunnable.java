/*
 * Runs once the share form is shown. It scrolls the activity's view to the bottom and plays the
 * raw tips sound, and does neither when the scroll view is null.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.util.AudioPlayer;

final class ScrollDownAfterWeiboRunnable implements Runnable {
    final SendWeiboRunnable sender;

    ScrollDownAfterWeiboRunnable(SendWeiboRunnable sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        if (this.sender.activity.voiceSearchScrollview != null) {
            this.sender.activity.scrollDown();
            AudioPlayer.playRawAsync(this.sender.activity, R.raw.tips);
        }
    }
}
