/*
 * Sends an up or down vote for one answer item to the server on a background thread and reports
 * the outcome in the chat through runnables posted to the activity's handler. While it runs it
 * raises the application-wide ding-or-cai flag, and the finally block always clears it again. A
 * successful vote marks the answer in the activity's answerMap, so a second vote on the same
 * answer is refused before any request is made.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

/**
 * 
 * 问题 ding或cai
 */
final class AnswerVoteThread extends Thread {

    private final int voteType;
    private final BaseItem answerItem;
    final VoiceSearchActivity activity;

    AnswerVoteThread(VoiceSearchActivity voicesearchactivity, BaseItem baseitem, int i) {
        super();
        this.activity = voicesearchactivity;
        this.answerItem = baseitem;
        this.voteType = i;
    }

    @Override
    public final void run() {
        try {
            String s;
            JSONObject jsonrequest;
            String s1;
            String s2;
            // Raised before any check so that the flag covers the whole run; every exit, including
            // the early return and the exception path, passes through the finally block that
            // lowers it.
            VoiceApplication.getInstance().setExcelDingOrCai(true);
            // answerMap is keyed by the item's street field; when the map is null the check is
            // skipped and the request goes ahead.
            if (activity.answerMap != null && activity.answerMap.containsKey(this.answerItem.street)) {
                s = activity.getString(R.string.already_ding_cai);
                activity.mHandler.post(new VoteErrorMessageRunnable(this, s));
                VoiceApplication.getInstance().setExcelDingOrCai(false);
                return;
            }

            jsonrequest = new JSONObject();
            // voteType 1 sends "upAnswer" and 0 sends "downAnswer"; any other value sends the
            // request with no action field.
            if (this.voteType == 1) {
                jsonrequest.put("action", "upAnswer");
            } else if (this.voteType == 0) {
                jsonrequest.put("action", "downAnswer");
            }
            jsonrequest.put("answerId", answerItem.street);

            // When no account id is stored, "-999" is sent in its place.
            s2 = activity.settings.getString("ksAcctId", null);
            if (s2 != null) {
                jsonrequest.put("ksAcctId", s2);
            } else {
                jsonrequest.put("ksAcctId", "-999");
            }

            Log.d("VoiceSearchActivity", (new StringBuilder("ding and cai:")).append(
                    jsonrequest.toString()).toString());


            s2 = CommonUtil2.postRequest(jsonrequest.toString());
            Log.d("VoiceSearchActivity", (new StringBuilder("result:")).append(s2).toString());


            // A null or empty reply posts the vote_cancel text through VoteFailureRunnable, which
            // also lowers the flag on the UI thread.
            if (!FileUtils.isNonEmptyString(s2)) {
                s1 = activity.getString(R.string.vote_cancel);
                activity.mHandler.post(new VoteFailureRunnable(this, s1));
                return;
            }

            s1 = "";
            JSONObject jsonresult = new JSONObject(s2);
            if (!jsonresult.isNull("result")) {
                s1 = jsonresult.getString("result");
            }


            s2 = "";

            // Only an exact "ok" counts as success: the congratulation and follow-up run one
            // second later, and the answer is recorded so it cannot be voted again. A result other
            // than "ok" or "fail" leaves the message empty.
            if ("ok".equals(s1)) {
                VoiceApplication.getInstance().setIsDingAndCai(true);
                s2 = activity.getString(R.string.excel_ding_ok);
                activity.mHandler.postDelayed(new VoteSuccessRunnable(this, voteType, answerItem), 1000L);
                activity.answerMap.put(answerItem.street, true);
            } else if ("fail".equals(s1)) {
                VoiceApplication.getInstance().setIsDingAndCai(false);
                s2 = activity.getString(R.string.vote_cancel);
            }

            activity.mHandler.post(new VoteResultMessageRunnable(this, s2));
            activity.getResultChatItem = null;

            return;

        } catch (Exception exception) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity"
                    , CommonUtil2.stackTraceToString(exception));
            VoiceApplication.getInstance().setExcelDingOrCai(false);
            return;
        } finally {
            // Runs on every exit, after the early returns and after the catch block.
            VoiceApplication.getInstance().setExcelDingOrCai(false);
        }

    }
}
