/*
 * Sends the activity's saved SMS text to the sender of the last received message. It records the
 * command type on the activity. It then resolves the sender's number to a display name through the
 * contact manager. When there is no sender or no usable name, it echoes the recognised text and a
 * voice notice instead. Failures are reported to analytics.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class SendSmsContentTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	SendSmsContentTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			JSONObject localJSONObject = new JSONObject(this.json);
			String commandType = localJSONObject.getString("command");
			String asrText = "";
			String phoneNum = "";
			String callName = "";
			String destCallName = "";
			// Stored before any early return, so the activity sees the command type even when no
			// SMS is sent.
			this.activity.command_type = commandType;
			if (!localJSONObject.isNull("asr_txt")) {
				asrText = localJSONObject.getString("asr_txt");
			}
			phoneNum = CommonUtil2.getLastSmsSender();
			// With no last sender there is nothing to reply to, so the user gets the same notice
			// as an unresolved name and the task ends.
			if (!FileUtils.isNonEmptyString(phoneNum)) {
				destCallName = this.activity.getString(2131493071);
				this.activity.addChatItem("back", asrText);
				this.activity.addChatItemVoiceNotify("local", destCallName);
				return;
			}
			if (FileUtils.isNonEmptyString(phoneNum)) {
				ContactManager contactManager = ContactManager.getInstance();
				String[] localArrayOfString = contactManager.getContactByPhone(phoneNum);
				callName = localArrayOfString[0];
				destCallName = localArrayOfString[1];
			}
			// A contact name takes priority over the second array element. Otherwise the second
			// element stands as the name.
			if (FileUtils.isNonEmptyString(callName)) {
				destCallName = callName;
			}
			// If neither element is non-empty, the fallback notice is shown rather than sending to
			// an unnamed recipient.
			if (!FileUtils.isNonEmptyString(destCallName)) {
				destCallName = this.activity.getString(2131493071);
				this.activity.addChatItem("back", asrText);
				this.activity.addChatItemVoiceNotify("local", destCallName);
			} else {
				// The body is the activity's saveSmsContent field, as set elsewhere before this
				// task runs.
				this.activity.sendSmsContent(destCallName, phoneNum,this.activity.saveSmsContent);
			}
		} catch (Exception localException) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil2.stackTraceToString(localException));
		}
	}
}
