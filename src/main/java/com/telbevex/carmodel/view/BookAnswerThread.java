/*
 * Sends a question and its answer text to the server to be stored as a bookmark, on a background
 * thread, and shows the outcome in the chat. A reply of "ok" shows a success message at once and a
 * congratulation view one second later. "fail" picks its message from the error code, and any
 * exception shows a generic failure message and is reported to analytics.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

/**
 * 
 * 收藏问题 服务器端收藏
 */
final class BookAnswerThread extends Thread {

    private final String question;
    private final String answerBody;
    final VoiceSearchActivity activity;

    BookAnswerThread(VoiceSearchActivity voicesearchactivity, String s, String s1) {
        super();
        this.activity = voicesearchactivity;
        this.question = s;
        this.answerBody = s1;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonrequest = new JSONObject();
            jsonrequest.put("action", "bookAnswerByQuestion");
            jsonrequest.put("question", this.question);
            jsonrequest.put("answerBody", this.answerBody);
            // The account code and the stored account id are sent together; a missing account id
            // is replaced by "-999".
            jsonrequest.put("originCode", CommonUtil2.getAccountCode());

            String localAccountid = activity.settings.getString("ksAcctId", null);
            if (localAccountid != null) {
                jsonrequest.put("ksAcctId", localAccountid);
            } else {
                jsonrequest.put("ksAcctId", "-999");
            }

            Log.d("VoiceSearchActivity",
                    "The sendEduation params is " + jsonrequest.toString());

            String s = CommonUtil2.postRequest(jsonrequest.toString());
            Log.d("VoiceSearchActivity", (new StringBuilder("edu result:")).append(s).toString());
            // A null or empty reply shows nothing to the user and is not treated as an error.
            if (FileUtils.isNonEmptyString(s)) {
                String localMessage = "";
                String localResult = "";
                String localcode = "";
                JSONObject jsonresult = new JSONObject(s);
                if (!jsonresult.isNull("result")) {
                    localResult = jsonresult.getString("result");
                }
                // The error code is only consulted when the result is "fail".
                if (!jsonresult.isNull("errorCode")) {
                    localcode = jsonresult.getString("errorCode");
                }
                // "ok" must match exactly, while "fail" is matched ignoring case; any other result
                // posts an empty message.
                if ("ok".equals(localResult)) {
                    activity.mHandler.postDelayed(new ShowCongratulationRunnable(this), 1000L);
                    localMessage = activity.getString(R.string.excel_cai_ok);
                } else if ("fail".equalsIgnoreCase(localResult)) {
                    // Error code "-9" selects the collect_limit text; every other failure code
                    // gets the generic failure text.
                    if (localcode.equals("-9")) {
                        localMessage = activity.getString(R.string.collect_limit);
                    } else {
                        localMessage = activity.getString(R.string.excel_cai_fail);
                    }
                }

                // The message goes through runOnUiThread, while the delayed congratulation goes
                // through the activity's handler.
                activity.runOnUiThread(new ShowEduMessageRunnable(this, localMessage));
            }

        } catch (Exception exception) {
            activity.runOnUiThread(new EduErrorMessageRunnable(this));
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity"
                    , CommonUtil2.stackTraceToString(exception));
            return;
        }

    }
}
