/*
 * Turns a callback or redial command into a plain call command. It looks up the last call's name
 * and number, builds a new JSON with command "call", and passes it to the activity's phone method.
 * Any exception, including a malformed payload, is reported to analytics rather than thrown.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class CallbackRedialTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	CallbackRedialTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			JSONObject localJSONObject = new JSONObject(this.json);
			String commandType = localJSONObject.getString("command");
			String[] arrayOfString = null;
			if ("callback".equals(commandType)) {
				arrayOfString = CommonUtil2.getLastCallInfo(1);
			} else if ("redial".equals(commandType)) {
				arrayOfString = CommonUtil2.getLastCallInfo(2);
			}
			// Any command other than callback or redial leaves the array null, so this line throws
			// and the catch reports it.
			String callName = arrayOfString[0];
			String callNum = arrayOfString[1];

			JSONObject contactJson = new JSONObject();
			contactJson.put("call_name", callName);
			contactJson.put("call_num", callNum);
			// The rebuilt command carries no call type or recognised text, only the name, the
			// number and "call".
			contactJson.put("call_type", "");
			contactJson.put("asr_txt", "");
			contactJson.put("command", "call");
			this.activity.phone(contactJson.toString());
		} catch (Exception localException) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localException));
		}
	}
}
