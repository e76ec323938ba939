/*
 * Singleton entry point that forwards recognition calls to a recognizer from RecognizerSelector.
 * start2, stop and cancel use selectRecognizer, while startRecognition and stopRecognition use
 * obtainRecognizer. startRecognition casts the obtained recognizer to OfflineRecognizer, so that
 * recognizer must be the offline one. The callback stored here reaches a recognizer only when a
 * start method runs.
 */
package com.telbevex.carmodel.recognition;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

/**
 * 语音识别的门面类
 */
public final class RecognizerFacade implements Recognizer {
    private static RecognizerFacade instance = null;
    private static Object lock = new Object();
    private RecognizerCallback callback = null;
    private Context context = null;
    private SharedPreferences prefs = null;

    /**
     * The null checks always pass on a newly built object, so the first context given to
     * getInstance is the one kept.
     */
    private RecognizerFacade(Context context) {
        if (this.context == null) {
            this.context = context;
        }

        if (prefs == null) {
            prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
        }
    }

    /**
     * The instance is created at most once, inside the lock; contexts passed on later calls are
     * ignored.
     */
    public static RecognizerFacade getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecognizerFacade(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void setCallback(RecognizerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        RecognizerSelector.getInstance().selectRecognizer(context).cancel();
    }

    public final void startRecognition() {

        // Order matters here. The type is set first because initEngine builds the grammar from it.
        // initEngine then runs before setCallback, so it uses whatever callback the recognizer
        // already had and does nothing if it had none.
        VoiceApplication.getInstance().setRECO_TYEP(1);

        ((OfflineRecognizer) RecognizerSelector.getInstance()
                .obtainRecognizer(context)).initEngine();

        RecognizerSelector.getInstance().obtainRecognizer(context).setCallback(callback);
        RecognizerSelector.getInstance().obtainRecognizer(context).start2();
    }

    public final void stopRecognition() {
        RecognizerSelector.getInstance().obtainRecognizer(context).stop();
    }

    @Override
    public final void start2() {
        // Unlike startRecognition, this does not initialize first; the selected recognizer's own
        // start2 decides whether to initialize.
        RecognizerSelector.getInstance().selectRecognizer(context).setCallback(callback);
        RecognizerSelector.getInstance().selectRecognizer(context).start2();
    }

    @Override
    public final void stop() {
        RecognizerSelector.getInstance().selectRecognizer(context).stop();
    }
}
