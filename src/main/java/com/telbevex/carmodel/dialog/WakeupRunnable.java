package com.telbevex.carmodel.dialog;

import com.britezo.VoiceApplication;

/**
 * Posted 200 ms after the dialog is dismissed, to restart wakeup.
 */
final class WakeupRunnable implements Runnable {
    final RecoDialogFactory factory;

    WakeupRunnable(RecoDialogFactory recodialogfactory) {
        factory = recodialogfactory;
    }

    @Override
    public final void run() {
        VoiceApplication.getInstance().startWakeup();
    }
}
