/*
 * Singleton Recognizer built on the ASRRecorder. The constructor sets up the recorder with the
 * engine capability key, a native data path and a file flag, and registers an HciRecorderListener.
 * It also prepares an AsrConfig for 16 kHz 16-bit PCM sent opus-encoded. start2 and stop act only
 * when the recorder is in the state they expect. Recorder events reach the callback as messages
 * handled by a RecognizerHandler on the thread that created the singleton.
 */
package com.telbevex.carmodel.recognition;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telbevex.carmodel.model.ServiceConfig;
import com.velvalia.hcicloudsdk.android.asr.recorder.ASRRecorder;
import com.velvalia.hcicloudsdk.common.asr.AsrConfig;
import com.velvalia.hcicloudsdk.common.asr.AsrInitParam;

public class HciCloudRecognizer implements Recognizer {
    private static HciCloudRecognizer instance = null;
    /**
     * Set through setCallback. start2 and stop check it for null, but RecognizerHandler uses it
     * without a check, so it must be set before recording events arrive.
     */
    RecognizerCallback callback;
    private ASRRecorder recorder;
    private String sessionId;
    private AsrConfig config;
    private Context context;
    Handler handler;

    private HciCloudRecognizer(Context context2) {
        this.callback = null;
        this.sessionId = null;
        this.handler = null;
        this.context = null;
        this.context = context2;
        this.handler = new RecognizerHandler(this, context2);
        this.recorder = new ASRRecorder();
        AsrInitParam initParam = new AsrInitParam();
        // Derives the library directory by replacing the text "files" in the files path, so
        // /data/data/pkg/files becomes /data/data/pkg/lib; String.replace changes every
        // occurrence.
        String cachePath = context2.getFilesDir().getPath().replace("files", "lib");
        initParam.addParam("initCapKeys", ServiceConfig.engineName);
        initParam.addParam("dataPath", cachePath);
        initParam.addParam("fileFlag", "android_so");
        Log.v("HciCloudRecognizer", "init parameters:" + initParam.getStringConfig());
        // The listener posts to handler, which is why handler is created before the recorder is
        // initialised.
        this.recorder.init(initParam.getStringConfig(), new HciRecorderListener(this, (byte) 0));
        this.config = new AsrConfig();
        this.config.addParam("capKey", ServiceConfig.engineName);
        this.config.addParam("audioFormat", "pcm16k16bit");
        this.config.addParam("encode", "opus");
    }

    /**
     * Locks on the class object; the context from the first call is kept and later contexts are
     * ignored.
     */
    public static HciCloudRecognizer getInstance(Context context2) {
        if (instance == null) {
            synchronized (HciCloudRecognizer.class) {
                if (instance == null) {
                    instance = new HciCloudRecognizer(context2);
                }
            }
        }
        return instance;
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void setCallback(RecognizerCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void cancel() {
        if (this.recorder != null) {
            this.recorder.cancel();
        }
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void stop() {
        // Recording is stopped and sent for recognition only in recorder state 2; in any other
        // state nothing happens and onSpeechEnd is not fired.
        if (this.recorder != null && this.recorder.getRecorderState() == 2) {
            this.recorder.stopAndRecog();
            if (this.callback != null) {
                this.callback.onSpeechEnd();
            }
        }
    }

    @Override // com.telbevex.carmodel.recognition.Recognizer
    public final void start2() {
        // Starting requires recorder state 1; otherwise only an error is logged and the callback
        // hears nothing.
        if (this.recorder != null && this.recorder.getRecorderState() == 1) {
            this.config.addParam("realtime", "yes");
            this.recorder.start(this.config.getStringConfig(), this.sessionId);
            if (this.callback != null) {
                this.callback.onSpeechStart();
            }
        } else {
            Log.e("recorder", "录音机未处于空闲状态，请稍等");
        }
    }
}
