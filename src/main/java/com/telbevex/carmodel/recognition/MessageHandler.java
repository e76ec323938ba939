/*
 * Handler owned by OfflineRecognizer that maps grammar-load outcomes to callback calls. What 0
 * means ready, and what 1 reports the unknown-init error code. Any other code only passes through
 * to the base handler.
 */
package com.telbevex.carmodel.recognition;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final OfflineRecognizer outer;

    MessageHandler(OfflineRecognizer this$1) {
        this.outer = this$1;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                outer.callback.onReady();
                break;
            case 1:
                outer.callback.onPartialResult("AUTH_FALI_INIT_UNKNOW_ERROR");
                break;

        }

        super.handleMessage(msg);
    }
}
