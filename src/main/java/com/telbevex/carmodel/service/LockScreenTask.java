/*
 * Runnable that asks VoiceApplication to lock the screen. SpeakClickListener posts it on the
 * service handler with a 30 ms delay.
 */
package com.telbevex.carmodel.service;

import com.britezo.VoiceApplication;

final class LockScreenTask implements Runnable {
    final SpeakClickListener clickListener;

    LockScreenTask(SpeakClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        VoiceApplication.getInstance().lockScreen();
    }
}
