package com.telbevex.carmodel.service;

import android.view.View;

import com.telbevex.carmodel.tts.TtsPlayer;

/**
 * Start button of the menu: stops any answer being spoken and listens again.
 */
final class FloatClickStartListener implements View.OnClickListener {
    final FloatService floatService;

    FloatClickStartListener(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void onClick(View v) {
        TtsPlayer.stopSpeaking();
        floatService.menuLeftPanel.setVisibility(View.GONE);
        floatService.menuRightPanel.setVisibility(View.VISIBLE);
        floatService.resumeRecognition();
    }
}
