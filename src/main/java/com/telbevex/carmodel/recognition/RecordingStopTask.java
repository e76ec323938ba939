/*
 * Posted on YunzhishengRecognizer's handler when recording stops. It tells the callback that
 * recording finished. It then cancels the lifecycle listener after a completed session, or
 * releases it after a cancelled one.
 */
package com.telbevex.carmodel.recognition;

final class RecordingStopTask implements Runnable {
    final YunzhishengRecognizer owner;

    RecordingStopTask(YunzhishengRecognizer yunzhishengRecognizer) {
        this.owner = yunzhishengRecognizer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.callback != null) {
            this.owner.callback.onRecordingFinished();
            if (this.owner.completed) {
                if (this.owner.listener != null) {
                    this.owner.listener.cancel();
                }
            } else if (this.owner.listener != null) {
                this.owner.listener.release();
            }
        }
        // Set even when there is no callback, so the next stop counts as completed unless cancel
        // runs again.
        this.owner.completed = true;
    }
}
