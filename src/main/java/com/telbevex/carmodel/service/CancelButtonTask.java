package com.telbevex.carmodel.service;

import com.telbevex.carmodel.R;

/**
 * Shows that the speech is being recognised; the microphone text takes no tap meanwhile.
 */
final class CancelButtonTask implements Runnable {
    final FloatService floatService;

    CancelButtonTask(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void run() {
        floatService.menuHintView.setText(R.string.dialog_reco_recognizing);
        floatService.menuTextView.setText(R.string.dialog_reco_processing);
        floatService.menuTextView.setEnabled(false);
    }
}
