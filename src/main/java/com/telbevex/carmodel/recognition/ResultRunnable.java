/*
 * Delivers the text of the first recognition item to the callback on the handler thread.
 */
package com.telbevex.carmodel.recognition;

final class ResultRunnable implements Runnable {
    final RecorderListener outer;
    private final String text;

    ResultRunnable(RecorderListener this$1, String text) {
        this.outer = this$1;
        this.text = text;
    }

    @Override
    public final void run() {

        outer.outer.callback.onResult(text);

    }
}
