/*
 * Routes a voice command result, given as JSON, into the activity's share flow. "ok" and "cancel"
 * confirm or abort a pending share, but only while isSendWeibo is set. Any other command treats
 * asr_txt as the text to share: it stores the text in chatContent and echoes it. It then opens
 * either the form for the named network or the network picker. Failures, including a missing
 * command key, go to analytics.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class CommandResultRunnable implements Runnable {
    private final String json;
    final VoiceSearchActivity activity;

    CommandResultRunnable(VoiceSearchActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        String asr_txt;
        try {
            String command2 = "";
            String asr_txt2 = "";
            String snsType = "";
            JSONObject jSONData = new JSONObject(this.json);
            // getString throws when "command" is absent, so such a reply skips straight to the
            // catch block.
            command2 = jSONData.getString("command");
            if ("ok".equals(command2)) {
                if (this.activity.isSendWeibo) {
                    this.activity.sendWeibo();
                }
            } else if ("cancel".equals(command2)) {
                if (this.activity.isSendWeibo) {
                    this.activity.cancelSendWeibo();
                }
            } else {
                if (!jSONData.isNull("asr_txt")) {
                    asr_txt2 = jSONData.getString("asr_txt");
                }
                asr_txt = asr_txt2;
                if (FileUtils.isNonEmptyString(asr_txt)) {
                    // sns_type is read only after there is text to share.
                    if (!jSONData.isNull("sns_type")) {
                        snsType = jSONData.getString("sns_type");
                    }
                    this.activity.chatContent = asr_txt;
                    this.activity.addChatItem("back", asr_txt);
                    // The mapping is sina 0, qq 1, renren 2, weixin 3. For example,
                    // {"command":"x","asr_txt":"hi","sns_type":"qq"} calls showSendWeibo(1). An
                    // unknown non-empty type opens nothing.
                    if (FileUtils.isNonEmptyString(snsType)) {
                        if ("sina".equals(snsType)) {
                            this.activity.showSendWeibo(0);
                        } else if ("qq".equals(snsType)) {
                            this.activity.showSendWeibo(1);
                        } else if ("renren".equals(snsType)) {
                            this.activity.showSendWeibo(2);
                        } else if ("weixin".equals(snsType)) {
                            this.activity.showSendWeibo(3);
                        }
                    } else {
                        // When no network is named, the user picks one from the list instead.
                        this.activity.showSnsList();
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
