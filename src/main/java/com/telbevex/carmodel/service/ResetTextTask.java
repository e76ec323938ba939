/*
 * Runnable that sets both floating-menu text views back to the press hint and disables
 * menuTextView. FloatService must have created both views before it runs.
 */
package com.telbevex.carmodel.service;

import com.telbevex.carmodel.R;

final class ResetTextTask implements Runnable {
    final FloatService floatService;

    ResetTextTask(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void run() {
        floatService.menuHintView.setText(R.string.float_press_hint);
        floatService.menuTextView.setText(R.string.float_press_hint);
        floatService.menuTextView.setEnabled(false);
    }
}
