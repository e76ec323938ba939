/*
 * Posted to the recognizer's handler on any recorder error. It releases the UI lifecycle and
 * clears the app's auth flag only when a UI callback is set, then reports a fixed string
 * resource's text as the result in either case.
 */
package com.telbevex.carmodel.recognition;

import com.britezo.VoiceApplication;

final class AuthFailRunnable implements Runnable {
    final RecorderListener outer;

    AuthFailRunnable(RecorderListener this$1) {
        this.outer = this$1;
    }

    @Override
    public final void run() {
        if (outer.outer.uiCallback != null) {
            outer.outer.uiCallback.release();
            VoiceApplication.getInstance().setSinceVoiceHasAuth(false);
        }

        outer.outer.callback.onResult(outer.outer.context.getString(2131493008));
    }

}
