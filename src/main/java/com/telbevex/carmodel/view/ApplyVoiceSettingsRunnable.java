/*
 * Reads the voice mode and, when it is 1, the selected TTS engine and that engine's stored setting
 * from the activity's preferences into local variables.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TtsConstants;

final class ApplyVoiceSettingsRunnable implements Runnable {

    final VoiceSearchActivity activity;

    ApplyVoiceSettingsRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        int speed;
        int volume;

        // An unset mode defaults to 1, so the engine lookup runs by default.
        int type = activity.settings.getInt(AppConstants.VOICE_MODE_KEY, 1);
        if (type == 1) {
            // An unset engine defaults to -1, which matches neither branch, so no engine setting
            // is read.
            int iface = activity.settings.getInt(TtsConstants.TTS_ENGINE_KEY, -1);
            if (iface == 1) {
                speed = activity.settings.getInt(AppConstants.ENGINE_ONE_SETTING_KEY, 0);
            } else if (iface == 0) {
                volume = activity.settings.getInt(AppConstants.ENGINE_ZERO_SETTING_KEY, 0);
            }
        }
    }
}
