/*
 * Handler that runs HciCloudRecognizer's callback on its own thread for the messages
 * HciRecorderListener sends: 1 speech start, 2 speech end, 3 a result string and 4 a volume
 * string. Any other message is ignored.
 */
package com.telbevex.carmodel.recognition;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class RecognizerHandler extends Handler {
    final HciCloudRecognizer engine;
    /**
     * Held weakly so the handler does not keep the context alive; once the context is collected,
     * every message is dropped.
     */
    private WeakReference contextRef = null;

    public RecognizerHandler(HciCloudRecognizer hciCloudRecognizer, Context context) {
        this.engine = hciCloudRecognizer;
        this.contextRef = new WeakReference(context);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        if (this.contextRef.get() != null) {
            switch (msg.what) {
                case 1:
                    this.engine.callback.onSpeechStart();
                    return;
                case 2:
                    this.engine.callback.onSpeechEnd();
                    return;
                case 3:
                    this.engine.callback.onResult((String) msg.obj);
                    return;
                case 4:
                    String obj = (String) msg.obj;
                    RecognizerCallback recognizerCallback = this.engine.callback;
                    VolumeScaler.getInstance();
                    // Message 4 carries the volume as text. It is parsed back to an int, scaled
                    // with 10 and cast to int.
                    recognizerCallback.onVolumeChanged((int) VolumeScaler.scale(Integer.valueOf(obj).intValue(), 10));
                    return;
                default:
                    return;
            }
        }
    }
}
