package com.telbevex.carmodel.service;

import android.view.View;

import com.telbevex.carmodel.tts.TtsPlayer;

/**
 * Stop button of the menu: ends listening and speaking and goes back to the floating icon.
 */
final class FloatClickListener implements View.OnClickListener {
    final FloatService floatService;

    FloatClickListener(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void onClick(View v) {
        FloatService.pauseRecognition(floatService);
        if (floatService.voiceController != null) {
            floatService.voiceController.cancel();
        }
        TtsPlayer.stopSpeaking();
        floatService.switchMenuView(1);
    }
}
