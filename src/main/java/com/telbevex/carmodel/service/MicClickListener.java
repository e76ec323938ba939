/*
 * Click handler for the microphone. It sets the menu to state 1 and calls stop() on the recognizer
 * that matches the current connection: IflyRecognizer when online, OfflineRecognizer when offline.
 * SpeakClickListener calls cancel() on the same recognizers instead.
 */
package com.telbevex.carmodel.service;

import android.view.View;

import com.telbevex.carmodel.recognition.IflyRecognizer;
import com.telbevex.carmodel.recognition.OfflineRecognizer;
import com.telbevex.carmodel.util.CommonUtil2;

final class MicClickListener implements View.OnClickListener {
    final FloatService floatService;

    MicClickListener(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void onClick(View v) {
        floatService.updateMenuState(1);
        if (CommonUtil2.isNetworkConnected(floatService.appContext)) {

            final IflyRecognizer recognizer = IflyRecognizer
                    .getInstance(floatService.appContext);
            recognizer.stop();
        } else {
            OfflineRecognizer.getInstance(floatService.appContext).stop();
        }
    }
}
