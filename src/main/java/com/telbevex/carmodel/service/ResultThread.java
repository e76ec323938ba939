package com.telbevex.carmodel.service;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.response.CommandParser;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;

/**
 * Turns text recognised in the floating window into a command: the dialogue server answers it
 * when there is a network, the local command parser otherwise. The answer goes back to the
 * service on its handler.
 */
final class ResultThread extends Thread {
    final FloatService floatService;
    /** Where the text came from, such as the wake-up mode. */
    private final String source;
    private final String text;

    ResultThread(FloatService floatService, String source, String text) {
        this.floatService = floatService;
        this.source = source;
        this.text = text;
    }

    @Override
    public final void run() {
        String reply = null;
        if (CommonUtil2.isNetworkConnected(floatService.appContext)) {
            NetworkUtil2 http = null;
            try {
                http = new NetworkUtil2(AppConstants.nlpServiceUrl);
                http.connect();
                http.getOutput().write(text.getBytes("utf-8"));
                reply = http.readResponse();
                Log.i("FloatService", "source " + source + ", content:" + text + ", return:" + reply);
            } catch (Exception e) {
                AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "FloatService",
                        CommonUtil2.stackTraceToString(e));
            } finally {
                if (http != null) {
                    http.release();
                }
            }
        }
        if (reply == null || reply.trim().length() == 0) {
            reply = CommandParser.getInstance().parseCommand(floatService.appContext, text);
        }
        final String result = reply;
        floatService.handler.post(new Runnable() {
            @Override
            public void run() {
                FloatService.deliverResult(floatService, result);
            }
        });
    }
}
