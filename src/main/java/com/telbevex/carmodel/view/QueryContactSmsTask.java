package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the user's answer while an SMS is pending: "select" picks a numbered candidate, "cancel"
 * aborts, and "ok" sends.
 */
final class QueryContactSmsTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	QueryContactSmsTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			// 1800000 ms is 30 minutes, which keeps the screen on for the SMS dialog.
			CommonUtil2.setScreenOffTimeout(this.activity.mContext, 1800000);
			this.activity.isNeedInBth = true;
			
			String smsCommand;
			String callName = "";
			String callNum = "";
			String send_msg = "";
			this.activity.getCallName = "";
			this.activity.getCallNum = "";

			boolean isSendSms = false;
			boolean isNeedNo = false;
			boolean isMatchContact = false;
			boolean isNeedSendSms = false;
			String destCallName = "";

			JSONObject contactJson = new JSONObject(this.json);
			smsCommand = contactJson.getString("command");
			this.activity.command_type = smsCommand;
			if ("select".equals(smsCommand)) {
				String no = "";
				if (!contactJson.isNull("no")) {
					no = contactJson.getString("no");
				}
				if (!FileUtils.isNonEmptyString(no)) {
					this.activity.lastResult = "";
					destCallName = this.activity.getString(2131493053);
					this.activity.addChatItemVoiceNotify("local", destCallName);
					return;
				}

				// Candidates come from activity.lastResult; the spoken number "no" must match one
				// entry's "no" field exactly.
				contactJson = new JSONObject(this.activity.lastResult);
				JSONArray moreCallArray = contactJson.getJSONArray("more_call");

				int arrayLength = moreCallArray.length();
				for (int i = 0; i < arrayLength; i++) {
					// After the loop contactJson holds the matched entry, which the rest of the
					// method reads.
					contactJson = moreCallArray.getJSONObject(i);
					if (!contactJson.isNull("no")) {
						String moreCallNo = contactJson.getString("no");
						if (FileUtils.isNonEmptyString(moreCallNo)) {
							if (moreCallNo.equals(no)) {
								isNeedNo = true;
								break;
							}
						}
					}
				}
				if (!isNeedNo) {
					this.activity.lastResult = "";
					destCallName = this.activity.getString(2131493053);
					this.activity.addChatItemVoiceNotify("local", destCallName);
					return;
				}
				// The text dictated earlier is attached to the chosen contact.
				contactJson.put("send_msg", this.activity.saveSmsContent);
				isNeedSendSms = true;
				isMatchContact = true;
			} else if ("cancel".equals(smsCommand)) {
				this.activity.lastResult = "";
				this.activity.cancelSendSms();
				return;
			} else if ("ok".equals(smsCommand)) {
				isSendSms = true;
				contactJson = new JSONObject(this.activity.lastResult);
			}

			if (!FileUtils.isNonEmptyString(this.activity.call_name_first)) {
				if (!contactJson.isNull("call_name")) {
					this.activity.call_name_first = contactJson.getString("call_name");
				}
			}

			if (!contactJson.isNull("call_name")) {
				callName = contactJson.getString("call_name");
			}
			if (!contactJson.isNull("send_msg")) {
				send_msg = contactJson.getString("send_msg");
			}
			// send_msg_save overrides send_msg when it is present.
			if (!contactJson.isNull("send_msg_save")) {
				send_msg = contactJson.getString("send_msg_save");
				if (FileUtils.isNonEmptyString(send_msg)) {
					isNeedSendSms = true;
				}
			}
			if (FileUtils.isNonEmptyString(send_msg)) {
				this.activity.saveSmsContent = send_msg;
			}

			boolean isMatchMoreCall = false;
			JSONObject moreCallJson = null;
			if (!contactJson.isNull("call_name_pinyin")) {
				String callNamePinYin = contactJson
						.getString("call_name_pinyin");
				String pinYinStr = "";
				if (FileUtils.isNonEmptyString(callNamePinYin)) {
					pinYinStr = ContactManager.getInstance().searchContact(
							callNamePinYin, callName);
				}
				if (!FileUtils.isNonEmptyString(pinYinStr)) {
					destCallName = this.activity.getString(2131493053);
					this.activity.addChatItemVoiceNotify("local", destCallName);
					return;
				}

				// A non-empty more_call means several contacts matched; the list is shown and
				// processing stops here.
				moreCallJson = new JSONObject(pinYinStr);
				if (!moreCallJson.isNull("more_call")) {
					String moreCall = moreCallJson.getString("more_call");
					if (FileUtils.isNonEmptyString(moreCall)) {
						moreCallJson.put("is_match_contact", true);
						moreCallJson.put("command", "send_sms");
						this.activity.showMoreContactList(moreCallJson.toString());
					}
					return;
				}
				isMatchMoreCall = true;
			}

			if (isMatchMoreCall) {
				if (moreCallJson != null) {
					if (moreCallJson.length() > 0) {
						if (!moreCallJson.isNull("call_name")) {
							callName = moreCallJson.getString("call_name");
						}
						if (!moreCallJson.isNull("call_num")) {
							callNum = moreCallJson.getString("call_num");
						}
						destCallName = "";
						isNeedSendSms = true;
					}
				}
			} else {
				if (!contactJson.isNull("call_name")) {
					callName = contactJson.getString("call_name");
				}
				if (!contactJson.isNull("call_number")) {
					destCallName = contactJson.getString("call_number");
				}
				if (!contactJson.isNull("call_num")) {
					callNum = contactJson.getString("call_num");
				}

			}

			if (isSendSms) {
				this.activity.call_name_first = "";
				this.activity.sendSms(callName, callNum);
				return;
			}
			if (isMatchContact) {
				// The return value is discarded; in select mode the number becomes the
				// destination.
				FileUtils.isNonEmptyString(callName);
				destCallName = callNum;
			} else if (FileUtils.isNonEmptyString(destCallName)) {
				callName = destCallName;
			} else {
				if ((FileUtils.isNonEmptyString(callName))
						&& (FileUtils.isNonEmptyString(callNum))) {

				} else if (FileUtils.isNonEmptyString(callNum)) {
					// Strips the "num" marker and treats the rest as a contact id looked up in the
					// phone record list.
					callNum = callNum.replace("num", "");
					if (FileUtils.isNonEmptyString(callNum)) {
						ContactManager contactManager = ContactManager
								.getInstance();
						TextArrayHolder contactHolder = contactManager
								.getContactByIdAndType(callNum, -1);
						ArrayList info = new ArrayList();
						info.add(contactHolder);
						this.activity.dealWithListPhoneRecord(info);
						return;
					}
				}
				destCallName = callNum;
			}

			if ((isNeedSendSms) && (FileUtils.isNonEmptyString(this.activity.call_name_first))) {
				// Example: a first name of "ZhangSan" (8) with callName "Zhang" (5) prepends "San"
				// to the message.
				int beginIndex = callName.length();
				int lastLength = this.activity.call_name_first.length();
				if (lastLength > beginIndex) {
					send_msg = this.activity.call_name_first.substring(beginIndex)
							+ send_msg;
				}
			}
			if ((FileUtils.isNonEmptyString(callName))
					&& (FileUtils.isNonEmptyString(destCallName))) {
				String notifyText = this.activity.getString(2131493038) + callName;
				this.activity.addChatItemNotify("back", notifyText);
				this.activity.sendSmsContent(callName, destCallName, send_msg);
			}
		} catch (Exception localException) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil2.stackTraceToString(localException));
		}
	}
}
