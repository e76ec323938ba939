/*
 * Singleton offline speech recognizer built on the SDK's ASRRecorder with a locally generated
 * grammar. initEngine checks engine files, authorization and grammar data, creates and initializes
 * the recorder with a RecorderListener, then starts GrammarLoadThread, which loads the grammar,
 * builds the recording config and signals the handler. start2 either triggers that initialization
 * or, once the recorder is idle and a config exists, starts real-time recording; stop ends
 * recording and asks for recognition. Results and state changes come back through RecorderListener
 * as runnables posted to the handler. The callback must be set before initEngine, which returns
 * without doing anything when it is null.
 */
package com.telbevex.carmodel.recognition;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.telbevex.carmodel.RecognizerLifecycle;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.util.SinceAuthHelper;
import com.velvalia.hcicloudsdk.android.asr.recorder.ASRRecorder;
import com.velvalia.hcicloudsdk.common.asr.AsrConfig;
import com.velvalia.hcicloudsdk.common.asr.AsrGrammarId;
import com.velvalia.hcicloudsdk.common.asr.AsrInitParam;
import com.britezo.VoiceApplication;

public final class OfflineRecognizer implements Recognizer {
    /**
     * Created lazily by getInstance with the first context passed; contexts from later calls are
     * ignored.
     */
    public static OfflineRecognizer instance = null;
    private byte[] grammarData;
    public RecognizerCallback callback;
    private ASRRecorder recorder;
    private AsrConfig config;
    /**
     * Grammar text decoded as UTF-8 from grammarData; GrammarLoadThread passes it to the load call
     * as inline text.
     */
    String grammarFile = null;
    /**
     * Null until GrammarLoadThread creates it. A null id or an id of 0 means no grammar is loaded,
     * which makes initEngine initialize again.
     */
    AsrGrammarId grammarId = null;
    /**
     * Capability key used both to initialize the recorder and in the recognition config.
     */
    private String capKey = "asr.local.grammar.chinese.v4";
    Context context = null;
    private SharedPreferences prefs = null;
    int pendingState = 0;
    private final int stateIdle = 0;
    private final int stateBusy = 1;
    /**
     * Created during construction, so it is tied to the looper of the thread that first calls
     * getInstance. Every listener runnable and every load result runs through it.
     */
    public Handler handler = new MessageHandler(this);

    RecognizerLifecycle uiCallback = null;

    private OfflineRecognizer(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
    }

    public static OfflineRecognizer getInstance(Context context) {
        if(instance == null){
            instance = new OfflineRecognizer(context);
        }
        return instance;
    }

    @Override
    public final void setCallback(RecognizerCallback callback) {
        this.callback = callback;
    }

    public final void setUiCallback(RecognizerLifecycle uiCallback) {
        this.uiCallback = uiCallback;
    }

    @Override
    public final void cancel() {

        // With a recorder, the SDK is told to cancel and the notice is posted to the handler.
        // Without one, the callback is told directly on the calling thread.
        if (null != recorder) {
            recorder.cancel();
            handler.post(new CancelRunnable(this));
            Log.d("OfflineRecognizer", "mAsrRecorder.cancel");
        } else {
            callback.onCancelled();
        }

    }

    /**
     * Ready only when the recorder and grammar id both exist, the recorder state is not 0
     * (uninitialized) and the grammar id is non-zero. For example, a loaded grammar with the
     * recorder still in state 0 gives false.
     */
    public final boolean isEngineReady() {
        boolean ready = true;
        if (null == recorder) {
            ready = false;
        }
        if (null == grammarId) {
            ready = false;
        }
        if (null != recorder && null != grammarId) {
            Log.d("OfflineRecognizer", "isEngineInited -- mAsrRecorder.getRecorderState()==" + recorder.getRecorderState());
            // 0: 录音机未初始化
            if (recorder.getRecorderState() == 0 || grammarId.getGrammarId() == 0) {
                ready = false;
            }
        }

        return ready;
    }

    public final void releaseEngine() {
        //释放资源
        if (recorder != null && grammarId != null) {
            try {
                //释放语法
                ASRRecorder.unloadGrammar(grammarId);
                //释放录音机
                recorder.release();

                // Cleared only if unloading and releasing returned without throwing, so the next
                // initEngine loads the grammar again.
                grammarId = null;
            } catch (Exception ex) {
               ex.printStackTrace();
            }
        }
    }

    public final void initEngine() {

        // Without a callback there is nowhere to report failures, so the method returns at once.
        if (callback != null) {
            callback.onReset();
        } else {
            return;
        }

        boolean bInit = false;
        try {
            // The grammar is rebuilt on each call for the current recognition type, before any
            // check runs.
            grammarData = CommonUtil2.buildGrammar(VoiceApplication.getInstance().getRECO_TYEP(), context);
            // The auth check runs only when the app is not yet authorized; the flag is read again
            // below to act on its outcome.
            if (!VoiceApplication.getInstance().isSinceVoiceHasAuth()) {
                SinceAuthHelper.getInstance(context).checkAuth(false);
            }

            if (!EngineManager.getInstance().hasMinimalEngine(context)) {
                callback.onPartialResult("AUTH_FALI_NO_ENGINE");
                return;
            }

            if (!VoiceApplication.getInstance().isSinceVoiceHasAuth()) {
                callback.onPartialResult("AUTH_FALI_NO_AUTH");

                return;
            }

            // With no grammar data, a contact-init status of 0 or 1 reports the contact failure
            // code. Any other status returns silently.
            if (grammarData == null) {
                if (VoiceApplication.getInstance().getInit_contact_status() == 0) {
                    callback.onPartialResult("AUTH_FALI_INIT_CONTACT_FAIL");
                    return;
                }
                if (VoiceApplication.getInstance().getInit_contact_status() == 1) {
                    callback.onPartialResult("AUTH_FALI_INIT_CONTACT_FAIL");
                    return;
                }
                return;
            }

            // The first decoding uses the platform default charset and serves only the log line;
            // the field is then replaced by the UTF-8 decoding that the load uses.
            grammarFile = new String(grammarData);
            Log.d("OfflineRecognizer", "OfflineRecognizer initEngine mGrammarFile = " + grammarFile);
            grammarFile = new String(grammarData, "utf-8");

            // bInit becomes true only when no grammar is loaded (id null or 0), so a loaded engine
            // is not rebuilt.
            if (null == grammarId) {
                bInit = true;
            }

            if (null != grammarId) {
                if (grammarId.getGrammarId() == 0) {
                    bInit = true;
                }
            }
        } catch (Exception ex) {
            // Every statement that can throw comes before bInit is set, so after an exception
            // bInit is still false and initialization is skipped.
            callback.onPartialResult("AUTH_FALI_INIT_UNKNOW_ERROR");
        }

        if (!bInit) {
            return;
        }

        Log.d("OfflineRecognizer", "OfflineRecognizer initEngine");
        // A new recorder is created on each initialization. If the engine directory is null, the
        // recorder is left uninitialized, but the grammar load thread below still starts.
        recorder = new ASRRecorder();
        String dataPath = EngineManager.getInstance().getEngineDirectory(context);
        Log.w("OfflineRecognizer", "asrDirPath:" + dataPath);
        if (null != dataPath) {
            AsrInitParam param = new AsrInitParam();
            //用户数据
            param.addParam("dataPath", dataPath);
            //能力
            param.addParam("initCapKeys", capKey);
            //是否为Android系统上的so库
            param.addParam("fileFlag", "android_so");
            // RecorderListener receives the recorder's events and posts them to the handler.
            recorder.init(param.getStringConfig(), new RecorderListener(this));
        }

        //load grammar
        new GrammarLoadThread(this).start();


    }

    /**
     * Needs grammarId to be set; GrammarLoadThread calls it after the load, even when the load
     * failed. The grammar is referred to by its numeric id, so an id of 3 is stored as the string
     * "3". Each call replaces the config, which drops the realtime flag; start2 adds that flag
     * again on every start.
     */
    public final void buildConfig() {
        config = new AsrConfig();
        config.addParam("capKey", capKey);
        //使用id方式进行配置
        config.addParam("grammarType", "id");
        config.addParam("grammarId", "" + grammarId.getGrammarId());
        //音频格式
        config.addParam("audioFormat", "pcm16k16bit");
        //音频编码格式
        config.addParam("encode", "opus");
    }

    @Override
    public final void start2() {
        // Initialization is needed when there is no recorder or its state is 0 (uninitialized). In
        // that case this call only initializes and does not record, so recording needs a later
        // start2.
        boolean bInit = false;
        if (null == recorder) {
            bInit = true;
        }
        if (null != recorder) {
            // 0: 录音机未初始化
            if (recorder.getRecorderState() == 0) {
                bInit = true;
            }
        }

        // Recording starts only in state 1 (idle) and with a built config. In any other state the
        // call only logs, and a null config does nothing.
        if (bInit) {
            initEngine();
        } else {
            // 1: 录音机空闲
            if (recorder.getRecorderState() == 1) {
                if (null != config) {
                    //开启录音机
                    config.addParam("realtime", "yes");

                    recorder.start(config.getStringConfig(), null);
                }
            } else {
                Log.d("OfflineRecognizer", "录音机未处于空闲状态，请稍等");
            }
        }

    }

    @Override
    public final void stop() {

        // stopAndRecog is called only in state 2 (recording); in any other state stop has no
        // effect.
        if (null != recorder) {
            // 2: 正在录音
            if (recorder.getRecorderState() == 2) {
                recorder.stopAndRecog();
                Log.d("OfflineRecognizer", "mAsrRecorder.stop");
            }
        }
    }
}
