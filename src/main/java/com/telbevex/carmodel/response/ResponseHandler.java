/*
 * Base of the two responders. It holds the context, the recognizer callback that receives every
 * reply, and the silence count that ListenerManager keeps. buildMessage wraps plain text in the
 * print_message JSON used for errors and prompts.
 */
package com.telbevex.carmodel.response;

import android.content.Context;
import android.os.Handler;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

public abstract class ResponseHandler {
    Handler handler = new Handler();
    public Context context = null;
    /**
     * Holds the runtime class name, so analytics reports name the subclass.
     */
    public final String tag = getClass().getName();
    /**
     * Must be set before respond, which delivers every reply through it.
     */
    public RecognizerCallback listener = null;
    int silenceCount = 0;

    public abstract String respond(String message);

    public ResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * 生成 print_message 命令的 JSON 文本
     */
    public final String buildMessage(String asrTxt, String text) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("command", "print_message");
            json.put("asr_txt", asrTxt);
            json.put("resp_txt", text);
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), tag,
                    CommonUtil2.stackTraceToString(e));
        }
        return json.toString();
    }

}
