/*
 * Singleton Recognizer that implements the listener interface b for the a_2 engine it creates. Its
 * interface methods update shared fields that posted tasks later read. a(String, boolean) appends
 * text to resultBuffer and copies it to recognizedText when the flag is true. h_() trims a
 * trailing full stop and posts ResultTask, a(List) sets ready and posts RecordingStopTask, and
 * a(int) posts VolumeUpdateTask. ready lets start2 begin only after the previous recording
 * stopped. completed tells RecordingStopTask whether cancel ran.
 */
package com.telbevex.carmodel.recognition;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.yunzhisheng.b.a_2;
import cn.yunzhisheng.b.b;

import com.telbevex.carmodel.RecognizerLifecycle;

import java.util.List;
import java.util.Map;

public final class YunzhishengRecognizer implements b, Recognizer {
    private static YunzhishengRecognizer instance = null;
    private a_2 engine;
    /**
     * False from a successful start2 until a(List) runs; start2 ignores calls while it is false.
     */
    private boolean ready;
    RecognizerCallback callback = null;
    String recognizedText = null;
    StringBuilder resultBuffer = null;
    /**
     * Cleared by cancel and set again by RecordingStopTask, which reads it to choose between
     * cancelling and releasing the lifecycle listener.
     */
    boolean completed = true;
    RecognizerLifecycle listener = null;
    /**
     * Bound to the thread that creates the singleton, so the posted tasks call the callback on
     * that thread.
     */
    private Handler handler = new Handler();
    private Context context = null;

    private YunzhishengRecognizer(Context context) {
        this.ready = true;
        this.context = context;
        // the second argument is the app key string resource
        this.engine = new a_2(context, context.getString(2131492919));
        a_2.a("general");
        this.engine.a(this);
        this.engine.i();
        this.engine.g();
    }

    /**
     * The context from the first call is the one the singleton keeps.
     */
    public static YunzhishengRecognizer getInstance(Context context) {
        if (instance == null) {
            instance = new YunzhishengRecognizer(context);
        }
        return instance;
    }

    @Override // cn.yunzhisheng.b.b
    public final void a() {
        Log.d("YzxRecognizer", "YzxRecognizer -- onRecognizerStart");
        if (this.listener != null) {
            this.listener.stop();
        }
        if (this.callback != null) {
            this.callback.onSpeechStart();
        }
    }

    @Override // cn.yunzhisheng.b.b
    public final void a(int arg0) {
        VolumeScaler.getInstance();
        Log.d("YzxRecognizer", "YzxRecognizer -- arg0 is" + arg0 + "----- " + VolumeScaler.scale(arg0, 100));
        // The callback is reached later, on the handler thread, through VolumeUpdateTask.
        this.handler.post(new VolumeUpdateTask(this, arg0));
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void setCallback(RecognizerCallback callback) {
        this.callback = callback;
    }

    @Override // cn.yunzhisheng.b.b
    public final void a(String result, boolean flag) {
        Log.d("YzxRecognizer", "result = " + result);
        if (this.resultBuffer == null) {
            this.resultBuffer = new StringBuilder();
        }
        this.resultBuffer.append(result);
        if (!flag) {
            Log.d("YzxRecognizer", "YzxRecognizer -- false");
        } else {
            Log.d("YzxRecognizer", "YzxRecognizer -- true");
            // Fragments build up until the flag is true, when the whole buffer becomes
            // recognizedText; for example "open" then " map" with the flag true gives "open map".
            this.recognizedText = this.resultBuffer.toString();
        }
    }

    @Override // cn.yunzhisheng.b.b
    public final void a(List datasize) {
        Log.d("YzxRecognizer", "YzxRecognizer -- onRecordingStop" + (" + datasize = " + datasize.size()));
        this.ready = true;
        // ready is set before posting, so start2 can start a new session even before
        // RecordingStopTask has run.
        this.handler.post(new RecordingStopTask(this));
    }

    public final void uploadUserData(Map textMap) {
        if (this.engine != null) {
            this.engine.a(textMap);
        }
    }

    @Override // cn.yunzhisheng.b.b
    public final void d() {
        Log.d("YzxRecognizer", "YzxRecognizer -- onUploadUserData");
    }

    @Override // cn.yunzhisheng.b.b
    public final void b() {
        Log.d("YzxRecognizer", "YzxRecognizer -- onVADTimeout");
        // Handled like a normal stop: onSpeechEnd fires and the engine's b() is called.
        stop();
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void cancel() {
        Log.d("YzxRecognizer", "YzxRecognizer -- cancelRecognize");
        if (this.callback != null && this.engine != null) {
            if (this.engine != null) {
                this.engine.c();
            }
            if (this.resultBuffer != null) {
                this.resultBuffer = null;
            }
            // onCancelled fires only when both the callback and the engine exist. completed is
            // then false, so RecordingStopTask releases the listener instead of cancelling it.
            this.callback.onCancelled();
            this.completed = false;
        }
    }

    @Override // cn.yunzhisheng.b.b
    public final void h_() {
        Log.d("YzxRecognizer", "onEnd recognize_result =" + this.recognizedText);
        // Strips one trailing full stop, for example "open map。" becomes "open map". Null or empty
        // text is posted unchanged.
        if (this.recognizedText != null && this.recognizedText.length() > 0 && this.recognizedText.endsWith("。")) {
            this.recognizedText = this.recognizedText.substring(0, this.recognizedText.length() - 1);
        }
        this.handler.post(new ResultTask(this));
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void stop() {
        if (this.callback != null) {
            this.callback.onSpeechEnd();
        }
        if (this.engine != null) {
            this.engine.b();
        }
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void start2() {
        // Exceptions thrown by the engine start are logged and ready is set again, so a later
        // start2 can try again.
        if (this.engine != null && this.ready) {
            try {
                this.ready = false;
                // Cleared so a session that gets no final fragment delivers null instead of the
                // previous text.
                this.recognizedText = null;
                this.engine.a();
            } catch (Exception e) {
                Log.e("YzxRecognizer", "YzxRecognizer -- start failed", e);
                this.ready = true;
            }
        }
    }
}
