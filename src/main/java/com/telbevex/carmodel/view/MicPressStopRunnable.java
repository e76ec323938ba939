/*
 * Tells the activity that the mic button is released, by calling mikeRecPressed(false).
 */
package com.telbevex.carmodel.view;

final class MicPressStopRunnable implements Runnable {

    final VoiceSearchActivity activity;

    MicPressStopRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        activity.mikeRecPressed(false);
    }
}
