package com.telbevex.carmodel.service;

import com.telbevex.carmodel.R;

/**
 * Posted to the UI thread to put the floating menu back in its idle state, ready to start a new
 * recording.
 */
final class FloatViewInitializer implements Runnable {

    final FloatService floatService;

    FloatViewInitializer(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void run() {
        this.floatService.menuHintView.setText(R.string.menuhint1);
        this.floatService.menuTextView.setText(R.string.startRecord);
        this.floatService.menuTextView.setEnabled(true);
        // The click listener is attached again after enabling, so a tap starts a recording.
        this.floatService.menuTextView.setOnClickListener(this.floatService.menuTextListener);
    }
}
