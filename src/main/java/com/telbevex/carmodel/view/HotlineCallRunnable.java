package com.telbevex.carmodel.view;

/**
 * Runnable that does nothing when run.
 */
final class HotlineCallRunnable implements Runnable {

    final VoiceSearchActivity activity;

    HotlineCallRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
    }
}
