package com.telbevex.carmodel.view;

/**
 * Runnable that does nothing when run.
 */
final class NoOpRunnableC implements Runnable {

    final VoiceSearchActivity activity;

    NoOpRunnableC(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
    }
}
