/*
 * Reports a fixed text result in place of the recognized one; RecorderListener posts it for
 * low-score results.
 */
package com.telbevex.carmodel.recognition;

final class DefaultResultRunnable implements Runnable {
    final RecorderListener outer;

    DefaultResultRunnable(RecorderListener this$1) {
        this.outer = this$1;
    }

    @Override
    public final void run() {
        outer.outer.callback.onResult("今天");
    }
}
