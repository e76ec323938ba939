package com.telbevex.carmodel.view;

/**
 * Runnable that does nothing when run.
 */
final class MoreCallRunnable implements Runnable {

    final VoiceSearchActivity activity;

    MoreCallRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
    }
}
