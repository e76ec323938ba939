/*
 * Releases the UI lifecycle, if one is set, when recognition completes. It is posted before the
 * result runnable, so the release runs first on the handler.
 */
package com.telbevex.carmodel.recognition;

final class RecogCompleteRunnable implements Runnable {
    final RecorderListener outer;

    RecogCompleteRunnable(RecorderListener this$1) {
        this.outer = this$1;
    }

    @Override
    public final void run() {
        if (outer.outer.uiCallback != null) {
            outer.outer.uiCallback.release();
        }

    }
}
