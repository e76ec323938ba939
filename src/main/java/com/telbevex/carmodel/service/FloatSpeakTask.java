/*
 * Speaks one message through a new TtsPlayer built on the service's app context. The bundle
 * carries TtsConstants.SPEAK_MODE under "mode" and the text under "msg". Any failure is reported
 * to analytics under the "FloatService" tag, and nothing is spoken.
 */
package com.telbevex.carmodel.service;

import android.os.Bundle;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class FloatSpeakTask implements Runnable {
    final FloatService floatService;
    /** Message handed to the TTS player. */
    private final String text;

    FloatSpeakTask(FloatService floatService, final  String text) {
        this.floatService = floatService;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("mode",
                    TtsConstants.SPEAK_MODE);
            bundle.putString("msg", text);
            // A new player is created on every run, so each spoken message uses its own TtsPlayer
            // instance.
            final TtsPlayer ttsPlayer = new TtsPlayer(floatService.appContext);
            ttsPlayer.speak(bundle);
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "FloatService", CommonUtil2.stackTraceToString(e));
        }
    }
}
