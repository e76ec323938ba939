/*
 * A Runnable that handles a recognition result for removing an app. It reads the recognized text
 * and the app name pinyin from the JSON, gets matching app codes from AppManager or from the match
 * passed in, and writes the outcome to the activity chat. Several matches become an
 * UninstallAppItem list for the user to choose from. A single match starts uninstalling that
 * package unless it is this application. Empty text adds nothing; a missing name or match shows an
 * operation error; any exception shows a no-result notice and is reported.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class VoiceResultTask2 implements Runnable {
    final VoiceSearchActivity activity;
    private final String resultJson;
    /**
     * When true, cachedMatch replaces the AppManager.findAppCode lookup.
     */
    private final boolean useCachedMatch;
    private final String cachedMatch;

    VoiceResultTask2(VoiceSearchActivity activity, final String procResults, final boolean flag,
            final String matchResult) {
        this.activity = activity;
        this.resultJson = procResults;
        this.useCachedMatch = flag;
        this.cachedMatch = matchResult;
    }

    @Override
    public final void run() {
        try {
            String userText = "";
            String appName = "";
            // resultJson must be valid JSON; otherwise this constructor throws, and the catch
            // block below shows the no-result notice.
            JSONObject js = new JSONObject(this.resultJson);
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // leaves userText empty and the method ends without touching the chat.
            if (!js.isNull("asr_txt")) {
                userText = js.getString("asr_txt");
            }
            if (FileUtils.isNonEmptyString(userText)) {
                if (!js.isNull("app_name_pinyin")) {
                    appName = js.getString("app_name_pinyin");
                }
                // Without an app name, the user's text is echoed and followed by the generic
                // operation error.
                if (!FileUtils.isNonEmptyString(appName)) {
                    activity.addChatItem("back", userText);
                    String tips_msg = activity.getString(R.string.task_assistant_op_exception);
                    activity.addChatItemVoiceNotify("local", tips_msg);
                    return;
                }
                String results = null;
                // The cached match is used as given and may itself be null or empty, which leads
                // to the same error as a failed lookup.
                if (this.useCachedMatch) {
                    results = cachedMatch;
                } else {
                    results = AppManager.getInstance().findAppCode(appName);
                }
                Log.d("VoiceSearchActivity", "The openApp getMatchResult is " + results);

                if (!FileUtils.isNonEmptyString(results)) {
                    activity.addChatItem("back", userText);
                    String tips_msg = activity.getString(R.string.task_assistant_op_exception);
                    activity.addChatItemVoiceNotify("local", tips_msg);
                } else {
                    // The match is JSON too. If it has neither more_app_code nor app_code, nothing
                    // is added to the chat.
                    JSONObject appRst = new JSONObject(results);
                    if (!appRst.isNull("more_app_code")) {
                        // Multiple apps were matched - ambiguous request
                        JSONArray jsonarray = appRst.getJSONArray("more_app_code");
                        if (jsonarray == null) {
                            String tips_msg = activity.getString(R.string.service_no_result);
                            activity.addChatItemVoiceNotify("local", tips_msg);
                        } else {
                            // An empty array shows the no-result notice instead of an empty choice
                            // list.
                            int len = jsonarray.length();
                            if (len > 0) {
                                String app_code_list[] = new String[len];
                                BaseItem parent = new UninstallAppItem(this);
                                parent.tag = "uninstall";
                                parent.startTime = activity.getString(R.string.uninstall_app_title);
                                parent.children = new ArrayList<>();

                                // Each entry must have an app_code string, or the method jumps to
                                // the catch block. Null getAppInfo results are skipped, so the
                                // list can end up with fewer items than the array, or with none.
                                for (int i = 0; i < len; i++) {
                                    app_code_list[i] = jsonarray.getJSONObject(i).getString(
                                            "app_code");
                                    MapItem item = CommonUtil2.getAppInfo(app_code_list[i]);
                                    if (item != null) {
                                        parent.children.add(item);
                                    }
                                }

                                // Prompt the user to choose which app he wants
                                String reply_msg = activity.getString(R.string.uninstall_app_hint);
                                // userText is already known to be non-empty here, so the branch
                                // depends on reply_msg. The list item is added after the echoed
                                // text and the hint.
                                if (FileUtils.isNonEmptyString(userText)
                                        && FileUtils.isNonEmptyString(reply_msg)) {
                                    activity.addChatItem("back", userText);
                                    activity.addChatItemVoiceNotify("local", reply_msg);
                                    activity.addChatItemNotify(parent);
                                } else {
                                    String tips_msg = activity.getString(R.string.service_no_result);
                                    activity.addChatItemVoiceNotify("local", tips_msg);
                                }
                                return;
                            } else {
                                String tips_msg = activity.getString(R.string.service_no_result);
                                activity.addChatItemVoiceNotify("local", tips_msg);
                                return;
                            }
                        }
                    } else if (!appRst.isNull("app_code")) {
                        // Exactly one app was matched
                        String appCode = appRst.getString("app_code");

                        // An empty app_code shows the no-result notice and uninstalls nothing.
                        if (!FileUtils.isNonEmptyString(appCode)) {
                            String tips_msg = activity.getString(R.string.service_no_result);
                            activity.addChatItemVoiceNotify("local", tips_msg);
                            return;
                        }
                        String[] app_code_list = new String[]{appCode};
                        String reply_msg = "";
                        // true when the matched app is this application itself, which is not uninstalled
                        boolean reply_bl = false;
                        if (AppConstants.packageName.equals(app_code_list[0])) {
                            reply_msg = activity.getString(R.string.cannot_uninstall_this_app);
                            reply_bl = true;
                        } else {
                            // For any other package, the reply is that resource text followed by
                            // the recognized text.
                            reply_msg = activity.getString(2131493047) + userText;
                            reply_bl = false;
                        }
                        String app_code = app_code_list[0];
                        // The uninstall is requested before any chat lines are added.
                        if (reply_bl == false) {
                            CommonUtil2.uninstallApp(VoiceApplication.getInstance(),
                                    app_code);
                        }

                        // If reply_msg is empty, nothing is written to the chat, although the
                        // uninstall call above has still run.
                        if (FileUtils.isNonEmptyString(userText)
                                && FileUtils.isNonEmptyString(reply_msg)) {
                            activity.addChatItem("back", userText);
                            activity.addChatItemVoiceNotify("local", reply_msg);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON in either the result or the match, and failures from any call above,
            // all end here with the no-result notice and an analytics report.
            String tips_msg = activity.getString(R.string.service_no_result);
            activity.addChatItemVoiceNotify("local", tips_msg);
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
                    CommonUtil2.stackTraceToString(e));
        }
    }
}
