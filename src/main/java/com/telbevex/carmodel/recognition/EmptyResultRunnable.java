/*
 * Reports a null result to the callback; posted when recognition completes with an empty item
 * list.
 */
package com.telbevex.carmodel.recognition;

final class EmptyResultRunnable implements Runnable {
    final RecorderListener outer;

    EmptyResultRunnable(RecorderListener this$1) {
        this.outer = this$1;
    }

    @Override
    public final void run() {
        outer.outer.callback.onResult(null);
    }
}
