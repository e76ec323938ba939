/*
 * Captures a screenshot of the activity, but only while the share layout is not visible, so the
 * share form is never in the capture.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.ScreenShot;

final class HideKeyboardRunnable implements Runnable {
    final VoiceSearchActivity activity;

    HideKeyboardRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.sendWeiboLayout.getVisibility() != View.VISIBLE) {
            ScreenShot.captureScreen(this.activity);
        }
    }
}
