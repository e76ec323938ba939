/*
 * Forwards one recorder volume reading to the callback's onVolumeChanged on the handler thread.
 * Each recorded audio chunk posts a new instance.
 */
package com.telbevex.carmodel.recognition;

final class VolumeRunnable implements Runnable {
    final RecorderListener outer;
    private final int volume;

    VolumeRunnable(RecorderListener this$1, int volume) {
        this.outer = this$1;
        this.volume = volume;
    }

    @Override
    public final void run() {
        outer.outer.callback.onVolumeChanged(volume);
    }
}
