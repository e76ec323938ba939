/*
 * Passes the recognizer's final text to its callback on the handler thread, then drops the
 * fragment buffer so the next session starts empty.
 */
package com.telbevex.carmodel.recognition;

final class ResultTask implements Runnable {
    final YunzhishengRecognizer owner;

    ResultTask(YunzhishengRecognizer yunzhishengRecognizer) {
        this.owner = yunzhishengRecognizer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.callback != null) {
            this.owner.callback.onResult(this.owner.recognizedText);
        }
        if (this.owner.resultBuffer != null) {
            this.owner.resultBuffer = null;
        }
    }
}
