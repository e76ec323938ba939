/*
 * Receives ASRRecorder events and turns them into messages for the owning HciCloudRecognizer's
 * handler: 1 when recording begins, 2 when recognition begins, 3 carrying the first recognised
 * text, and 4 carrying the volume as a string. This class reaches the callback only through those
 * messages, so RecognizerHandler runs the callback on its own thread.
 */
package com.telbevex.carmodel.recognition;

import android.util.Log;

import com.velvalia.hcicloudsdk.common.asr.AsrRecogItem;
import com.velvalia.hcicloudsdk.common.asr.AsrRecogResult;
import com.velvalia.hcicloudsdk.recorder.ASRCommonRecorder;
import com.velvalia.hcicloudsdk.recorder.ASRRecorderListener;

final class HciRecorderListener implements ASRRecorderListener {
    final HciCloudRecognizer engine;

    private HciRecorderListener(HciCloudRecognizer hciCloudRecognizer) {
        this.engine = hciCloudRecognizer;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    HciRecorderListener(HciCloudRecognizer hciCloudRecognizer, byte b) {
        this(hciCloudRecognizer);
    }

    @Override // com.velvalia.hcicloudsdk.recorder.ASRRecorderListener
    public final void onRecorderEventStateChange(ASRCommonRecorder.RecorderEvent event) {
        if (event == ASRCommonRecorder.RecorderEvent.RECORDER_EVENT_BEGIN_RECORD) {
            this.engine.handler.sendEmptyMessage(1);
        } else if (event == ASRCommonRecorder.RecorderEvent.RECORDER_EVENT_BEGIN_RECOGNIZE) {
            this.engine.handler.sendEmptyMessage(2);
        } else if (event == ASRCommonRecorder.RecorderEvent.RECORDER_EVENT_NO_VOICE_INPUT) {
        }
    }

    @Override // com.velvalia.hcicloudsdk.recorder.ASRRecorderListener
    public final void onRecorderEventRecogFinsh(ASRCommonRecorder.RecorderEvent event, AsrRecogResult result) {
        if (result != null && result.getRecogItemList().size() > 0) {
            // Only the first item of the result list is sent. A null or empty result sends
            // nothing, so the callback gets no onResult.
            this.engine.handler.obtainMessage(3, ((AsrRecogItem) result.getRecogItemList().get(0)).getRecogResult()).sendToTarget();
        }
    }

    @Override // com.velvalia.hcicloudsdk.recorder.ASRRecorderListener
    public final void onRecorderEventError(ASRCommonRecorder.RecorderEvent event, int error) {
        Log.d("HciCloudRecognizer", "错误码为：" + error);
    }

    @Override // com.velvalia.hcicloudsdk.recorder.ASRRecorderListener
    public final void onRecorderRecording(byte[] audioData, int volume) {
        Log.d("HciCloudRecognizer", String.valueOf(volume) + ":volume");
        // The volume travels as a String because RecognizerHandler parses message 4's obj with
        // Integer.valueOf.
        this.engine.handler.obtainMessage(4, new StringBuilder(String.valueOf(volume)).toString()).sendToTarget();
    }
}
