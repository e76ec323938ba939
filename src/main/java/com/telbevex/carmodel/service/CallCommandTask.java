/*
 * Turns a JSON call command into a phone call, or hands it to the voice search screen. A non-empty
 * "call_number" is dialled as it is, and it also serves as the name. If both "call_number" and
 * "call_num" are empty and the service has a context, the whole JSON goes to VoiceSearchActivity
 * instead. Otherwise ContactManager2 looks the contact up by id and phone type. A call is placed
 * only when both name and number end up non-empty; in every other case, and on any exception,
 * FloatService.announceNetworkState runs.
 */
package com.telbevex.carmodel.service;

import android.content.Intent;
import android.util.Pair;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class CallCommandTask implements Runnable {
    final FloatService floatService;
    private final String json;

    CallCommandTask(FloatService floatService, String json) {
        this.floatService = floatService;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            // All four values start empty, not null, so the FileUtils.isNonEmptyString checks
            // below treat a key that is missing or JSON null the same as an empty string.
            String name = "";
            String num = "";
            String number = "";
            String phoneType = "";
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("call_name")) {
                name = jsonObject.getString("call_name");
            }
            if (!jsonObject.isNull("call_num")) {
                num = jsonObject.getString("call_num");
            }
            if (!jsonObject.isNull("call_number")) {
                number = jsonObject.getString("call_number");
            }
            // With a direct number the name is set to that same number, so the later two-part
            // check depends only on the number.
            if (FileUtils.isNonEmptyString(number)) {
                name = number;
            } else {
                // This branch is taken only when there is neither a direct number nor a contact
                // id. The else branch runs when a contact id exists, or when appContext is null.
                if (!FileUtils.isNonEmptyString(num) && floatService.appContext != null) {
                    VoiceApplication.getInstance().setFloatingPressed(true);
                    Intent intent = new Intent(floatService.appContext,
                            VoiceSearchActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("float_result", jsonObject.toString());
                    floatService.appContext.startActivity(intent);
                    // After launching the search screen the task returns early, so the
                    // dial-or-announce step at the end is skipped.
                    floatService.switchMenuView(1);
                    return;
                } else {
                    if (!jsonObject.isNull("call_type"))
                        phoneType = jsonObject.getString("call_type");
                    if (FileUtils.isNonEmptyString(num)) {
                        // Every occurrence of "num" is removed from the id, so "num12" becomes
                        // "12".
                        num = num.replace("num", "");
                    }
                    // -1 is passed as the type whenever "call_type" is absent or empty.
                    int phoneTypeInt = -1;
                    if (FileUtils.isNonEmptyString(phoneType)) {
                        // A non-numeric "call_type" such as "home" throws NumberFormatException,
                        // which ends in the catch block below.
                        phoneTypeInt = new Integer(phoneType);
                    }
                    TextArrayHolder contact = ContactManager2
                            .getInstance()
                            .getContactByIdAndType(num, phoneTypeInt);
                    name = contact.getText();
                    // The first item of the contact is taken as a Pair, and its first element
                    // becomes the number. An empty item list throws, and that also lands in the
                    // catch block.
                    number = (String) ((Pair) contact.getItems().get(0)).first;
                }
            }

            if (FileUtils.isNonEmptyString(name)
                    && FileUtils.isNonEmptyString(number)) {
                CommonUtil2.callPhone(number);
                floatService.switchMenuView(1);
            } else {
                floatService.announceNetworkState();
            }
        } catch (Exception e) {
            floatService.announceNetworkState();
            // The error is reported under the "FloatService" tag with the full stack trace, after
            // the user has already been notified.
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "FloatService",
                    CommonUtil2.stackTraceToString(e));
        }
    }
}
