/*
 * Logs the code the cloud SpeechRecognizer reports after creation, and logs an extra failure line
 * for any code other than 0.
 */
package com.telbevex.carmodel.recognition;

import android.util.Log;

import com.iflytek.cloud.InitListener;

final class IflyInitListener implements InitListener {
    final IflyRecognizer engine;

    IflyInitListener(IflyRecognizer iflyRecognizer) {
        this.engine = iflyRecognizer;
    }

    @Override // com.iflytek.cloud.InitListener
    public final void onInit(int code) {
        Log.d("IflyRecognizer", "SpeechRecognizer init() code = " + code);
        if (code != 0) {
            Log.d("IflyRecognizer", "初始化失败,错误码：" + code);
        }
    }
}
