/*
 * Listener for the cloud SpeechRecognizer that relays its events to the owning IflyRecognizer's
 * RecognizerCallback and RecognizerLifecycle. JsonResultParser parses each result fragment, and
 * the text is appended to the engine's resultBuffer. The buffer goes to onResult and is emptied
 * when the last fragment arrives, or in onError when it already holds text. Speech start stops the
 * lifecycle listener and speech end cancels it. callback is used without a null check, so it must
 * be set before listening begins.
 */
package com.telbevex.carmodel.recognition;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.telbevex.carmodel.util.JsonResultParser;

final class IflyRecognizerListener implements RecognizerListener {
    final IflyRecognizer engine;

    IflyRecognizerListener(IflyRecognizer iflyRecognizer) {
        this.engine = iflyRecognizer;
    }

    @Override // com.iflytek.cloud.RecognizerListener
    public final void onVolumeChanged(int volume) {
        RecognizerCallback recognizerCallback = this.engine.callback;
        VolumeScaler.getInstance();
        // VolumeScaler.scale gets the raw volume and 30, and its result is cast to int before
        // being passed on.
        recognizerCallback.onVolumeChanged((int) VolumeScaler.scale(volume, 30));
    }

    @Override // com.iflytek.cloud.RecognizerListener
    public final void onBeginOfSpeech() {
        Log.d("IflyRecognizer", "onBeginOfSpeech begin");
        if (this.engine.listener != null) {
            this.engine.listener.stop();
        }
        this.engine.callback.onSpeechStart();
    }

    @Override // com.iflytek.cloud.RecognizerListener
    public final void onEndOfSpeech() {
        Log.d("IflyRecognizer", "onEndOfSpeech begin");
        // Marks the end of speech so the final result can log the time from here to delivery.
        this.engine.speechStartTime = System.currentTimeMillis();
        this.engine.callback.onSpeechEnd();
        if (this.engine.listener != null) {
            this.engine.listener.cancel();
        }
    }

    @Override // com.iflytek.cloud.RecognizerListener
    public final void onResult(RecognizerResult results, boolean islast) {
        if (this.engine.resultBuffer == null) {
            this.engine.resultBuffer = new StringBuilder();
        }
        String text = JsonResultParser.parseWords(results.getResultString());
        this.engine.resultBuffer.append(text);
        if (islast) {
            Log.w("IflyRecognizer", "cost time:" + (System.currentTimeMillis() - this.engine.speechStartTime));
            Log.w("IflyRecognizer", "result:" + this.engine.resultBuffer.toString());
            // Delivers all fragments joined together, for example "open" and " map" arrive as
            // "open map".
            this.engine.callback.onResult(this.engine.resultBuffer.toString());
            // The builder is emptied rather than dropped, so the next session reuses it.
            this.engine.resultBuffer.delete(0, this.engine.resultBuffer.length());
        }
    }

    @Override // com.iflytek.cloud.RecognizerListener
    public final void onError(SpeechError arg0) {
        Log.w("IflyRecognizer", "on error");
        // A null buffer, an empty one, or one holding only a full stop counts as no result.
        if (this.engine.resultBuffer == null || this.engine.resultBuffer.toString().equals("") || this.engine.resultBuffer.toString().trim().equals("。")) {
            if (arg0 != null) {
                Log.e("IflyRecognizer", "error:" + arg0.getErrorCode() + ":" + arg0.getErrorDescription());
                if (this.engine.recognizer != null) {
                    this.engine.recognizer.cancel();
                }
                // A real error with no usable text cancels the recognizer and delivers null, so
                // the callback must accept a null result.
                this.engine.callback.onResult(null);
                return;
            }
            // A null error with no text only logs, and no result is delivered.
            Log.d("IflyRecognizer", "recognize over");
            return;
        }
        Log.w("IflyRecognizer", "cost time:" + (System.currentTimeMillis() - this.engine.speechStartTime));
        Log.w("IflyRecognizer", "result:" + this.engine.resultBuffer.toString());
        // Text gathered before the error is still delivered as the result, then cleared.
        this.engine.callback.onResult(this.engine.resultBuffer.toString());
        this.engine.resultBuffer.delete(0, this.engine.resultBuffer.length());
    }

    @Override // com.iflytek.cloud.RecognizerListener
    public final void onEvent(int eventType, int arg1, int arg2, Bundle arg3) {
    }
}
