/*
 * Singleton Recognizer over the cloud SpeechRecognizer. start2 sets up a cloud Mandarin session
 * and starts listening with an IflyRecognizerListener. That listener reads and writes the shared
 * fields callback, listener, resultBuffer, speechStartTime and recognizer directly to report
 * speech start, end, volume and results. Each start, stop and cancel first calls
 * refreshRecognizer, so the work is done on whichever recognizer the SDK currently holds.
 */
package com.telbevex.carmodel.recognition;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.telbevex.carmodel.RecognizerLifecycle;

public final class IflyRecognizer implements Recognizer {
    private static IflyRecognizer instance = null;
    private static Object lock = new Object();
    RecognizerCallback callback = null;
    /**
     * Collects result fragments across onResult calls. The listener creates it on first use and
     * empties it after delivering a final result.
     */
    StringBuilder resultBuffer = null;
    /**
     * Bound to the Looper of the thread that first calls getInstance.
     */
    Handler handler = new Handler();
    private Context context = null;
    private InitListener initListener = new IflyInitListener(this);
    Runnable noopTask = new EmptyTask(this);
    RecognizerLifecycle listener = null;
    /**
     * Replaced by refreshRecognizer on every start, stop and cancel. The listener also reads it to
     * cancel after an error.
     */
    SpeechRecognizer recognizer;
    /**
     * Set when speech ends and used to log the time from then until the result is delivered.
     */
    long speechStartTime;
    private RecognizerListener recognizerListener = new IflyRecognizerListener(this);

    private IflyRecognizer(Context context2) {
        this.context = context2;
        this.recognizer = SpeechRecognizer.createRecognizer(context2, this.initListener);
    }

    /**
     * The context from the first call is kept and later used to create replacement recognizers.
     */
    public static IflyRecognizer getInstance(Context context2) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IflyRecognizer(context2);
                }
            }
        }
        return instance;
    }

    private void refreshRecognizer() {
        // Takes the SDK's existing recognizer. A new one, with the same init listener, is created
        // only when none is returned.
        this.recognizer = SpeechRecognizer.getRecognizer();
        if (this.recognizer == null) {
            this.recognizer = SpeechRecognizer.createRecognizer(this.context, this.initListener);
        }
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void setCallback(RecognizerCallback callback2) {
        this.callback = callback2;
    }

    public final void setListener(RecognizerLifecycle listener2) {
        this.listener = listener2;
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void cancel() {
        refreshRecognizer();
        // cancel is sent only while listening, but onCancelled fires in every case, even when no
        // recognizer exists.
        if (this.recognizer != null && this.recognizer.isListening()) {
            this.recognizer.cancel();
        }
        if (this.callback != null) {
            this.callback.onCancelled();
        }
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void stop() {
        refreshRecognizer();
        // When no recognizer can be obtained, neither stopListening nor onSpeechEnd happens.
        if (this.recognizer != null) {
            this.recognizer.stopListening();
            if (this.callback != null) {
                this.callback.onSpeechEnd();
            }
        }
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void start2() {
        // The recognizer is refreshed first, so the parameters go on the instance that listens.
        refreshRecognizer();
        if (this.recognizer == null) {
            return;
        }
        this.recognizer.setParameter("params", null);
        this.recognizer.setParameter("engine_type", "cloud");
        this.recognizer.setParameter("language", "zh_cn");
        this.recognizer.setParameter("accent", "mandarin");
        this.recognizer.setParameter("vad_bos", "3000");
        this.recognizer.setParameter("vad_eos", "1000");
        this.recognizer.setParameter("asr_ptt", "1");
        // Every session is given the same audio file path under external storage.
        this.recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/TelbeVex/wavaudio.pcm");
        this.recognizer.startListening(this.recognizerListener);
    }
}
