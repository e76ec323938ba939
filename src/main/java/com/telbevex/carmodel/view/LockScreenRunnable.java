/*
 * Asks the application instance to lock the screen; the activity reference is stored but not used
 * here.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

final class LockScreenRunnable implements Runnable {

    final VoiceSearchActivity activity;

    LockScreenRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        VoiceApplication.getInstance().lockScreen();
    }
}
