/*
 * Click handler that unlocks the screen when the service's actionValue is 2. It opens menu view 0
 * only when the dragging flag is false; CommandRecognizerCallback clears that flag in onReady and
 * onPartialResult.
 */
package com.telbevex.carmodel.service;

import android.view.View;

import com.britezo.VoiceApplication;

final class UnlockClickListener implements View.OnClickListener {

        final FloatService floatService;

        UnlockClickListener(FloatService floatService) {
            this.floatService = floatService;
        }

        @Override
        public final void onClick(View v) {
            if (floatService.actionValue == 2) {
                VoiceApplication.getInstance().unlockScreen();
            }
            if (!floatService.dragging) {
                floatService.switchMenuView(0);
            }
        }
}
