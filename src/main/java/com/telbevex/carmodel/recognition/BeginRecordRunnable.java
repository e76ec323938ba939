/*
 * Posted when recording begins: stops the UI lifecycle if one is set, then tells the callback that
 * speech has started.
 */
package com.telbevex.carmodel.recognition;

final class BeginRecordRunnable implements Runnable {
    final RecorderListener outer;

    BeginRecordRunnable(RecorderListener this$1) {
        this.outer = this$1;
    }

    @Override
    public final void run() {
        if (outer.outer.uiCallback != null) {
            outer.outer.uiCallback.stop();
        }

        outer.outer.callback.onSpeechStart();
    }
}
