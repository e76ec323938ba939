/*
 * Parses one speech-recognition JSON result and drives VoiceSearchActivity's dialing conversation,
 * writing its shared fields (delay, is_confirm_dial, isNoCall, lastResult, command_type) and
 * adding chat items. The "command" value picks the first branch: "ok" resumes a saved lastResult
 * as a confirmed dial, "cancel" and "resay" answer and stop, and "select" finds the spoken number
 * in the saved result's more_call list. A pinyin name is then resolved through CallHandlerFactory,
 * with several matches sent to showMoreContactList. A single name and number either asks for
 * confirmation, saving the JSON in lastResult for a later "ok", or goes straight to
 * showCancelCall. Any exception is reported through AnalyticsFactory and not rethrown.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class VoiceResultTask implements Runnable {
    /**
     * Raw JSON text of one recognition result, set once by the constructor.
     */
    private final String result;
    final VoiceSearchActivity activity;

    VoiceResultTask(VoiceSearchActivity activity, String s) {
        this.activity = activity;
        result = s;
    }

    @Override
    public final void run() {
        try {
            String result_prompt;
            String call_num;
            String call_name;
            String call_name_pinyin;
            String showtxt;
            String pinyin_id;
            String json_call_name;
            // Per-result defaults are reset first so flags and delay from the previous result do
            // not leak into this one.
            activity.isNeedInBth = true;
            Log.d("Sam.chen", (new StringBuilder("***********************************\r\nresult:"))
                    .append(result).toString());
            activity.delay = 2000L;
            activity.is_confirm_dial = false;
            activity.isNoCall = false;
            result_prompt = "";
            call_num = "";
            call_name = "";
            json_call_name = "";
            // Stays -1 when "call_type" is missing or empty.
            int call_type = -1;
            JSONObject jsonobject = new JSONObject(result);
            // call_name_pinyin first holds the command, and is later reused for prompt strings and
            // the pinyin name.
            call_name_pinyin = jsonobject.getString("command");
            activity.command_type = call_name_pinyin;
            if (!jsonobject.isNull("asr_txt"))
                result_prompt = jsonobject.getString("asr_txt");
            if (!jsonobject.isNull("call_name"))
                json_call_name = jsonobject.getString("call_name");
            if (!jsonobject.isNull("call_type")) {
                String s = jsonobject.getString("call_type");
                if (FileUtils.isNonEmptyString(s))
                    call_type = Integer.valueOf((new Integer(s)).intValue());
            }

            // When a result was saved, it replaces jsonobject so the steps below act on the
            // earlier result with is_confirm_dial set. lastResult becomes null, so a second "ok"
            // finds nothing saved and goes on with its own JSON unconfirmed.
            if ("ok".equals(call_name_pinyin)) {

                if (FileUtils.isNonEmptyString(activity.lastResult)) {
                    jsonobject = new JSONObject(activity.lastResult);
                    activity.is_confirm_dial = true;
                    activity.lastResult = null;
                }

            } else if ("cancel".equals(call_name_pinyin)) {

                // Clearing lastResult and removing the pending callRunnable stops both a later
                // "ok" and a scheduled dial.
                activity.lastResult = "";
                activity.mHandler.removeCallbacks(activity.callRunnable);
                showtxt = activity.getString(R.string.do_dialog_cancel);
                call_name_pinyin = activity.getString(R.string.no_dialog);
                activity.addChatItem("back", showtxt);
                activity.addChatItemVoiceNotify("local", call_name_pinyin);

                return;

            } else if ("resay".equals(call_name_pinyin)) {

                call_name_pinyin = activity.getString(R.string.no_understand_dialog_part1);
                showtxt = activity.getString(R.string.no_understand_dialog_part2);
                activity.addChatItem("back", call_name_pinyin);
                ResayChatItem chatitem = new ResayChatItem(this);
                // The second part of the prompt goes into both city and id of the item.
                chatitem.city = showtxt;
                chatitem.id = showtxt;
                chatitem.visible = true;
                chatitem.selected = true;
                activity.addChatItemVoiceNotify("local", chatitem);

                return;

            } else if ("select".equals(call_name_pinyin)) {

                String no = "";
                if (!jsonobject.isNull("no"))
                    no = jsonobject.getString("no");
                // An empty "no" clears lastResult and answers with the no-record notice.
                if (!FileUtils.isNonEmptyString(no)) {

                    activity.lastResult = "";
                    call_name_pinyin = activity.getString(R.string.no_record_dialog);
                    activity.addChatItemVoiceNotify("local", call_name_pinyin);

                    return;

                }
                // lastResult must hold earlier JSON with a "more_call" array; otherwise this line
                // throws and the catch at the end reports it.
                jsonobject = new JSONObject(activity.lastResult);
                JSONArray jsonarray = jsonobject.getJSONArray("more_call");
                int count = jsonarray.length();
                // On a match jsonobject is left as that entry and isNoCall is true, so the rest of
                // run uses it. For example, "no" "2" selects the entry whose "no" is "2".
                for (int index = 0; index < count; index++) {
                    jsonobject = jsonarray.getJSONObject(index);
                    if (jsonobject.isNull("no"))
                        continue;
                    String item_no = jsonobject.getString("no");
                    if (!FileUtils.isNonEmptyString(item_no)
                            || !item_no.equals(no)) {
                        continue;
                    }
                    activity.isNoCall = true;
                    break;
                }

                if (!activity.isNoCall) {

                    activity.lastResult = "";
                    call_name_pinyin = activity.getString(R.string.no_record_dialog);
                    activity.addChatItemVoiceNotify("local", call_name_pinyin);

                    return;

                }
            }

            // An empty pinyin name ends the run with no chat item.
            if (!jsonobject.isNull("call_name_pinyin")) {
                call_name_pinyin = jsonobject.getString("call_name_pinyin");
                if (!FileUtils.isNonEmptyString(call_name_pinyin))
                    return;

                String phoneNumberList =
                        CallHandlerFactory.getHandler().queryContactsByPinyin(call_name_pinyin, Integer.valueOf(call_type),
                                Boolean.valueOf(false), json_call_name);

                // No contact match shows the recognized text as an UnmatchedChatItem, followed by
                // the spoken no-record notice.
                if (!FileUtils.isNonEmptyString(phoneNumberList)) {

                    UnmatchedChatItem chatitem = new UnmatchedChatItem(this);
                    chatitem.tag = "back";
                    chatitem.id = result_prompt;
                    chatitem.active = false;
                    activity.addChatItem(chatitem);
                    call_name_pinyin = activity.getString(R.string.no_record_dialog);
                    activity.addChatItemVoiceNotify("local", call_name_pinyin);

                    return;

                }

                jsonobject = new JSONObject(phoneNumberList);
                // Without "more_call", processing falls through with jsonobject now being the
                // query result, so the fields below are read from it.
                if (!jsonobject.isNull("more_call")) {

                    if (!FileUtils.isNonEmptyString(jsonobject
                            .getString("more_call"))) {
                        call_name_pinyin = activity.getString(R.string.no_record_dialog);
                        activity.addChatItemVoiceNotify("local", call_name_pinyin);

                        return;

                    }

                    // The list is tagged as a matched call command with the recognized text before
                    // being handed to showMoreContactList.
                    jsonobject.put("is_match_contact", true);
                    jsonobject.put("command", "call");
                    jsonobject.put("asr_txt", result_prompt);
                    activity.showMoreContactList(jsonobject.toString());

                    return;

                }
            }

            // pinyin_id holds "call_number"; when set it serves as both name and number. A
            // "call_name" absent here keeps the value read from the original result.
            pinyin_id = "";
            if (!jsonobject.isNull("call_number"))
                pinyin_id = jsonobject.getString("call_number");
            if (!jsonobject.isNull("call_name"))
                json_call_name = jsonobject.getString("call_name");
            if (!jsonobject.isNull("call_num"))
                call_num = jsonobject.getString("call_num");
            if (FileUtils.isNonEmptyString(pinyin_id)) {
                call_num = pinyin_id;
                call_name = pinyin_id;
            } else if (!FileUtils.isNonEmptyString(json_call_name)) {
                if (FileUtils.isNonEmptyString(call_num)) {
                    call_num = call_num.replace("num", "");
                }
                if (!FileUtils.isNonEmptyString(call_num))
                    return;
                TextArrayHolder entity2 = ContactManager2.getInstance().getContactByIdAndType(call_num, call_type);
                ArrayList<TextArrayHolder> list = new ArrayList<TextArrayHolder>();
                list.add(entity2);
                String dealedResult = activity.dealWithListPhoneRecord(list);
                Log.d(AppConstants.logTag, (new StringBuilder("dealWithListPhoneRecord return ")).append(dealedResult).toString());
                if (!FileUtils.isNonEmptyString(dealedResult))
                    return;
                JSONObject call_jsonobject = new JSONObject(dealedResult);
                if (!call_jsonobject.isNull("call_name"))
                    call_name = call_jsonobject.getString("call_name");
                else
                    call_name = json_call_name;
                if (!call_jsonobject.isNull("call_num"))
                    call_num = call_jsonobject.getString("call_num");
            } else {
                call_name = json_call_name;
            }
            // Both a name and a number are required; otherwise the run ends with nothing shown.
            if (FileUtils.isNonEmptyString(call_name) && FileUtils.isNonEmptyString(call_num)) {
                String showipt;
                if (activity.is_confirm_dial) {
                    showipt = activity.getString(R.string.still_dialog);
                } else {
                    showipt = (new StringBuilder(String.valueOf(activity.getString(R.string.find_record_dialog_part1))))
                            .append(call_name).toString();
                }
                String showtxt2 = "";
                // First launch or a confirmed dial gives the confirm text. A matched "select"
                // gives the same text and sets is_confirm_dial so the dial goes ahead below.
                // Otherwise a found-record question is built from both parts around the name.
                if (CommonUtil2.isFirstLaunch()) {
                    showtxt2 = (new StringBuilder(String.valueOf(activity.getString(R.string.confirm_dialog)))).append(call_name).toString();
                } else {
                    if (activity.is_confirm_dial) {
                        showtxt2 = (new StringBuilder(String.valueOf(activity.getString(R.string.confirm_dialog)))).append(call_name).toString();
                    } else if (activity.isNoCall) {
                        showtxt2 = (new StringBuilder(String.valueOf(activity.getString(R.string.confirm_dialog)))).append(call_name).toString();
                        activity.is_confirm_dial = true;
                    } else {
                        showtxt2 = (new StringBuilder(String.valueOf(activity.getString(R.string.find_record_dialog_part1))))
                                .append(call_name).append(activity.getString(R.string.find_record_dialog_part2)).toString();
                    }
                }
                if (!FileUtils.isNonEmptyString(showipt)
                        || !FileUtils.isNonEmptyString(showtxt2)) {
                    call_name_pinyin = activity.getString(R.string.no_record);
                    activity.addChatItemVoiceNotify("local", call_name_pinyin);
                    return;
                }
                PromptChatItem chatitem1 = new PromptChatItem(this);
                chatitem1.tag = "back";
                chatitem1.id = showipt;
                chatitem1.active = false;
                activity.addChatItem(chatitem1);
                // delay is 1000 ms when cached audio exists for the name, otherwise the 2000 ms
                // set at the start.
                boolean cacheExists = (new AudioCache()).cacheExists(call_name);
                if (cacheExists)
                    activity.delay = 1000L;
                // First launch or confirmation speaks and shows the cancel-call view at once.
                // Otherwise the JSON is saved in lastResult so a later "ok" resumes it, and the
                // user is asked through a ConfirmCallChatItem.
                if (CommonUtil2.isFirstLaunch()) {
                    activity.addChatItemVoiceNotify("local", showtxt2);
                    activity.showCancelCall(call_name, call_num);
                } else {
                    if (activity.is_confirm_dial) {
                        activity.addChatItemVoiceNotify("local", showtxt2);
                        activity.showCancelCall(call_name, call_num);
                    } else {
                        activity.lastResult = jsonobject.toString();
                        VoiceApplication.getInstance().setCmdAsr();
                        ConfirmCallChatItem chatitem3 = new ConfirmCallChatItem(this);
                        chatitem3.visible = true;
                        chatitem3.city = showtxt2;
                        chatitem3.id = showtxt2;
                        activity.addChatItemVoiceNotify("local", chatitem3);
                    }
                }
            }
        } catch (Exception e) {
            // Every exception, including JSON and parse errors above, is reported with its stack
            // trace under "VoiceSearchActivity".
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
