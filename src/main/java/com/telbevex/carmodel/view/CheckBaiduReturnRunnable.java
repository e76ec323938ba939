package com.telbevex.carmodel.view;

/**
 * Runnable that does nothing when run.
 */
final class CheckBaiduReturnRunnable implements Runnable {

    final VoiceSearchActivity activity;

    CheckBaiduReturnRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
    }
}
