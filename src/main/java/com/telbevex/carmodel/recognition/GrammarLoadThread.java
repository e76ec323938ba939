/*
 * Loads the JSGF grammar text held by OfflineRecognizer on its own thread and stores the new
 * grammar id on the recognizer. Whether or not loading succeeds, it builds the recording config
 * and sends message 0 (success) or 1 (failure) to the recognizer's handler, which turns them into
 * onReady or an error code.
 */
package com.telbevex.carmodel.recognition;

import android.os.Message;
import android.util.Log;

import com.velvalia.hcicloudsdk.android.asr.recorder.ASRRecorder;
import com.velvalia.hcicloudsdk.common.asr.AsrGrammarId;

final class GrammarLoadThread extends Thread {
    final OfflineRecognizer outer;

    GrammarLoadThread(OfflineRecognizer this$1) {
        this.outer = this$1;
    }

    @Override
    public final void run() {
        try {
            // Created fresh before loading, so the load call has an object to write the new id
            // into.
            outer.grammarId = new AsrGrammarId();
            Message msg = new Message();
            int resultCode = ASRRecorder.loadGrammar("grammarType=jsgf, isFile=no",
                    outer.grammarFile, outer.grammarId);

            if (resultCode != 0) {
                Log.d("OfflineRecognizer", "load grammar id fail , error id = " + resultCode);
                msg.what = 1;
            } else {
                Log.d("OfflineRecognizer", "load grammar id success");
                msg.what = 0;
            }

            // buildConfig reads the grammar id, so it must run after the load call returns.
            outer.buildConfig();
            outer.handler.sendMessage(msg);
        } catch (Exception ex) {
            outer.callback.onPartialResult("AUTH_FALI_INIT_UNKNOW_ERROR");
        }
    }
}
