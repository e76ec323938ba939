/*
 * Posted when the recorder begins recognizing: cancels the UI lifecycle if one is set, then tells
 * the callback that speech has ended.
 */
package com.telbevex.carmodel.recognition;

final class BeginRecognizeRunnable implements Runnable {
    final RecorderListener outer;

    BeginRecognizeRunnable(RecorderListener this$1) {
        this.outer = this$1;
    }

    @Override
    public final void run() {
        if (outer.outer.uiCallback != null) {
            outer.outer.uiCallback.cancel();
        }
        outer.outer.callback.onSpeechEnd();
    }
}
