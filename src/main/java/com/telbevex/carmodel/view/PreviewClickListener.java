/*
 * Stops any speech in progress, speaks the format built from the current pattern and shows the
 * same text in the preview.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.tts.TtsPlayer;

final class PreviewClickListener implements View.OnClickListener {
    
    final CustomCreateFormat activity;
    
    PreviewClickListener(CustomCreateFormat activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Stop current tts.
        TtsPlayer.stop();
        // buildFormat runs twice here, once for the speech and once for the preview.
        TtsPlayer.speak(activity, activity.buildFormat(activity.formatConfig.pattern));
        activity.formatPreview.setText(activity.buildFormat(activity.formatConfig.pattern));
    }

}
