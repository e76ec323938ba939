package com.telbevex.carmodel.view;

/**
 * Runnable that does nothing when run.
 */
final class NoOpRunnableA implements Runnable {

    final VoiceSearchActivity activity;

    NoOpRunnableA(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
    }
}
