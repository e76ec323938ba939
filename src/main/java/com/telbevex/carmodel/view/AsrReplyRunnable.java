/*
 * Handles a speech recognition reply given as JSON. When the reply has a non-empty asr_txt, it
 * echoes that text as a "back" chat item and adds the apk_must_install_for_usb string as a "local"
 * notice through addChatItemVoiceNotify. Two seconds later it opens the recommended-apps screen
 * through RecommendedLaunchRunnable. Parse and UI failures are reported to analytics and not
 * rethrown.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class AsrReplyRunnable implements Runnable {
    private final String json;
    final VoiceSearchActivity activity;

    AsrReplyRunnable(VoiceSearchActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        String asr_txt;
        try {
            String asr_txt2 = "";
            JSONObject jSONData = new JSONObject(this.json);
            // If asr_txt is missing or JSON-null, the empty default stays, so the reply is ignored
            // with no error.
            if (!jSONData.isNull("asr_txt")) {
                asr_txt2 = jSONData.getString("asr_txt");
            }
            asr_txt = asr_txt2;
            if (FileUtils.isNonEmptyString(asr_txt)) {
                this.activity.addChatItem("back", asr_txt);
                String message = this.activity.getString(R.string.apk_must_install_for_usb);
                this.activity.addChatItemVoiceNotify("local", message);
                this.activity.mHandler.postDelayed(new RecommendedLaunchRunnable(this), 2000L);
            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
