/*
 * Carries one raw volume reading from YunzhishengRecognizer to its callback on the handler thread,
 * scaled with 100. The callback must be non-null when it runs.
 */
package com.telbevex.carmodel.recognition;

final class VolumeUpdateTask implements Runnable {
    final YunzhishengRecognizer owner;
    private final int volume;

    VolumeUpdateTask(YunzhishengRecognizer yunzhishengRecognizer, int volume) {
        this.owner = yunzhishengRecognizer;
        this.volume = volume;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecognizerCallback recognizerCallback = this.owner.callback;
        VolumeScaler.getInstance();
        recognizerCallback.onVolumeChanged((int) VolumeScaler.scale(this.volume, 100));
    }
}
