/*
 * Click handler that stops a voice interaction. It resets FloatService, stops any TTS playback and
 * cancels the recognizer that matches the connection: IflyRecognizer online, OfflineRecognizer
 * offline. When the "IsLocked" preference is true, it posts LockScreenTask on the service handler
 * with a 30 ms delay. Finally it switches the menu to view 1.
 */
package com.telbevex.carmodel.service;

import android.view.View;

import com.telbevex.carmodel.recognition.IflyRecognizer;
import com.telbevex.carmodel.recognition.OfflineRecognizer;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;

final class SpeakClickListener implements View.OnClickListener {
    final FloatService floatService;

    SpeakClickListener(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void onClick(View view) {
        FloatService.resetState(floatService);
        TtsPlayer.stopSpeaking();
        if (CommonUtil2.isNetworkConnected(floatService.appContext)) {
            final IflyRecognizer recognizer = IflyRecognizer
                    .getInstance(floatService.appContext);
            // cancel() is used here, whereas MicClickListener calls stop() on the same
            // recognizers.
            recognizer.cancel();
        } else {
            final OfflineRecognizer recognizer = OfflineRecognizer
                    .getInstance(floatService.appContext);
            recognizer.cancel();
        }
        // if already lock the screen.
        if (floatService.prefs.getBoolean("IsLocked", false)) {
            floatService.handler.postDelayed(new LockScreenTask(this), 30);
        }
        floatService.switchMenuView(1);
    }
}
