/*
 * Speech recognizer callback for the player screen. On cancel, partial result and final result it
 * restores other audio using the index kept in activity.pendingIndex. On cancel it also resumes
 * music that is in playState 2. Error text is forwarded to postVoiceResult with false, and every
 * other event only logs or does nothing.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.telbevex.carmodel.util.CommonUtil2;

final class RecognizeCallback implements RecognizerCallback {
    final PlayMusicActivity activity;

    RecognizeCallback(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
        Log.d("PlayMusicActivity", "oncancelRecognize");
        // pendingIndex is the value muteOtherMusic returned in SettingsLoadTask, so this restore
        // undoes that mute.
        CommonUtil2.restoreOtherMusic(this.activity.pendingIndex, PlayMusicActivity.appContext);
        // Only playState 2 leads to playMusic; other states are left alone.
        if (PlayMusicActivity.playState == 2) {
            PlayMusicActivity.playMusic();
        }
    }

    @Override
    public final void onErrorMessage(String arg1) {
        PlayMusicActivity.postVoiceResult(this.activity, arg1, false);
    }

    @Override
    public final void onPartialResult(String arg2) {
        // Other audio is restored as soon as any partial result arrives, not only at the end of
        // recognition.
        CommonUtil2.restoreOtherMusic(this.activity.pendingIndex, PlayMusicActivity.appContext);
    }

    @Override
    public final void onRecordingFinished() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onResult(String arg1) {
        Log.d("PlayMusicActivity", "onEndRecognize  playmusic " + System.currentTimeMillis());
        CommonUtil2.restoreOtherMusic(this.activity.pendingIndex, PlayMusicActivity.appContext);
    }

    @Override
    public final void onSpeechEnd() {
        Log.d("PlayMusicActivity", "onstartRecognize  playmusic " + System.currentTimeMillis());
    }

    @Override
    public final void onSpeechStart() {
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onVolumeChanged(int arg1) {
    }
}
