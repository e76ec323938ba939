package com.telbevex.carmodel.dialog;

import com.telbevex.carmodel.recognition.SpeechStateListener;

final class RecoControlCallback implements SpeechStateListener {
    final RecoDialogFactory factory;

    RecoControlCallback(RecoDialogFactory recodialogfactory) {
        factory = recodialogfactory;
    }

    @Override
    public final void onStart() {
        if (factory.engineHelper != null) {
            factory.engineHelper.cancel();
            // Dismissing runs the factory's dismiss listener, which pushes state 0 and schedules
            // wake-up.
            if (factory.dialog != null && factory.dialog.isShowing()) {
                factory.dialog.dismiss();
            }
        }
    }

    @Override
    public final void onStop() {
        if (factory.engineHelper != null) {
            factory.engineHelper.stop();
        }
    }
}
