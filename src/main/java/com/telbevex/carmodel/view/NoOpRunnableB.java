package com.telbevex.carmodel.view;

/**
 * Runnable that does nothing when run.
 */
final class NoOpRunnableB implements Runnable {

    final VoiceSearchActivity activity;

    NoOpRunnableB(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
    }
}
