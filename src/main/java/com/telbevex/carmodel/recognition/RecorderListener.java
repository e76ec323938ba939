/*
 * Receives ASRRecorder events on whatever thread the SDK calls from and turns each into a runnable
 * posted to OfflineRecognizer's handler, so callbacks and the UI lifecycle run on the handler's
 * thread. Errors, state changes, volume levels and final results each get their own runnable. The
 * no-voice event is only logged.
 */
package com.telbevex.carmodel.recognition;

import android.util.Log;

import com.velvalia.hcicloudsdk.common.asr.AsrRecogItem;
import com.velvalia.hcicloudsdk.common.asr.AsrRecogResult;
import com.velvalia.hcicloudsdk.recorder.ASRCommonRecorder;
import com.velvalia.hcicloudsdk.recorder.ASRRecorderListener;
import com.britezo.VoiceApplication;

final class RecorderListener implements ASRRecorderListener {
    final OfflineRecognizer outer;

    RecorderListener(OfflineRecognizer this$1) {
        this.outer = this$1;
    }

    @Override
    public final void onRecorderEventError(ASRCommonRecorder.RecorderEvent evtType, int errId) {
        Log.d("OfflineRecognizer", "错误码为：" + errId);
        // Posts only when the handler exists, and posts the same auth-failure runnable for every
        // error id.
        if (outer.handler != null) {

            outer.handler.post(new AuthFailRunnable(this));
        }
    }


    @Override
    public final void onRecorderEventRecogFinsh(
            ASRCommonRecorder.RecorderEvent evtType, AsrRecogResult recogResult) {

        Log.v("OfflineRecognizer", "识别结束");
        // Only the recognize-complete event is handled. With a null result, nothing is posted
        // beyond the UI release.
        if (evtType == ASRCommonRecorder.RecorderEvent.RECORDER_EVENT_RECOGNIZE_COMPLETE) {
            outer.handler.post(new RecogCompleteRunnable(this));

            if (null != recogResult) {
                if (recogResult.getRecogItemList().size() > 0) {
                    // Only the first recognition item is used.
                    String text = ((AsrRecogItem) recogResult.getRecogItemList().get(0)).getRecogResult();
                    int score = ((AsrRecogItem) recogResult.getRecogItemList().get(0)).getScore();
                    Log.v("OfflineRecognizer", "识别结束 result = " + text + "--score:" + score);
                    // A first item scoring under 30 is replaced by the fixed default result,
                    // unless its text contains QQ or Bluetooth SCO audio is on. For example, score
                    // 25 with neither gives the default, while score 25 with SCO on gives the
                    // text.
                    if (score < 30 && !text.contains("QQ") && !VoiceApplication.getInstance().audioMgr.isBluetoothScoOn()) {
                        outer.handler.post(new DefaultResultRunnable(this));
                    } else {


                        outer.handler.post(new ResultRunnable(this, text));
                    }
                } else {
                    outer.handler.post(new EmptyResultRunnable(this));

                }
            }
        }
    }

    @Override
    public final void onRecorderEventStateChange(
            ASRCommonRecorder.RecorderEvent evtType) {
        // The start of recording maps to onSpeechStart, and the start of recognition maps to
        // onSpeechEnd.
        if (evtType == ASRCommonRecorder.RecorderEvent.RECORDER_EVENT_BEGIN_RECORD) {
            Log.v("OfflineRecognizer", "开始录音");

            outer.handler.post(new BeginRecordRunnable(this));
        } else if (evtType == ASRCommonRecorder.RecorderEvent.RECORDER_EVENT_BEGIN_RECOGNIZE) {
            Log.v("OfflineRecognizer", "开始识别");
            outer.handler.post(new BeginRecognizeRunnable(this));
        } else if (evtType == ASRCommonRecorder.RecorderEvent.RECORDER_EVENT_NO_VOICE_INPUT) {
            //没音频输入
            Log.v("OfflineRecognizer", "无音频输入");
        }
    }

    @Override
    public final void onRecorderRecording(byte[] audioData, final int volume) {
        // Called for each recorded chunk; only the volume is forwarded, not the audio bytes.
        outer.handler.post(new VolumeRunnable(this, volume));
    }

}
