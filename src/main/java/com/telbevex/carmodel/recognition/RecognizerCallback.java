/*
 * Events a recognizer reports to its client: cancel, reset, stop and ready changes, volume, speech
 * start and end, recording end, errors, and partial or final text.
 */
package com.telbevex.carmodel.recognition;

public interface RecognizerCallback {
    void onCancelled();

    void onErrorMessage(String message);

    void onPartialResult(String text);

    void onReady();

    void onRecordingFinished();

    void onReset();

    void onResult(String result);

    void onSpeechEnd();

    void onSpeechStart();

    void onStop();

    void onVolumeChanged(int volume);
}
