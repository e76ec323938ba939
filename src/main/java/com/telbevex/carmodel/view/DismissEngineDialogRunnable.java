/*
 * Closes the loading dialog and shows a short login-timeout toast, but only while the engine init
 * dialog exists and is showing.
 */
package com.telbevex.carmodel.view;

import android.widget.Toast;

final class DismissEngineDialogRunnable implements Runnable {

    final VoiceSearchActivity activity;

    DismissEngineDialogRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        // With no dialog or a hidden one nothing happens, so running this after the dialog has
        // closed has no effect.
        if (activity.initEngineDialog == null || !activity.initEngineDialog.isShowing()) {

        } else {
            activity.dismissLoadingDialog();
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, activity.getString(R.string.login_baidu_timeout), 0).show();
        }
    }
}
