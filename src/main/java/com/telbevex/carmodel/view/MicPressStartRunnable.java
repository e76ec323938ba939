/*
 * Tells the activity that the mic button is pressed, by calling mikeRecPressed(true).
 */
package com.telbevex.carmodel.view;

final class MicPressStartRunnable implements Runnable {

    final VoiceSearchActivity activity;

    MicPressStartRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        activity.mikeRecPressed(true);
    }
}
