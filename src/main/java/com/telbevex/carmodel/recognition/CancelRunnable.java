/*
 * Delivers the cancellation notice to the recognizer's callback through its handler, after the
 * recorder itself was cancelled.
 */
package com.telbevex.carmodel.recognition;

final class CancelRunnable implements Runnable {
    final OfflineRecognizer outer;

    CancelRunnable(OfflineRecognizer this$1) {
        this.outer = this$1;
    }

    @Override
    public final void run() {
        outer.callback.onCancelled();
    }

}
