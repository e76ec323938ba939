package com.telbevex.carmodel.view;

import com.telbevex.carmodel.util.ScreenShot;

/**
 * Takes a screenshot only while the weibo send layout is not VISIBLE (0).
 */
final class LoginSelectRunnable implements Runnable {

    final VoiceSearchActivity activity;

    LoginSelectRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        if (activity.sendWeiboLayout.getVisibility() != 0) {
            ScreenShot.captureScreen(activity);
        }
    }
}
