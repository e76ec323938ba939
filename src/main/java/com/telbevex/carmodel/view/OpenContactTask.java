/*
 * Opens the contacts app on the person named in a command's "call_num". It reads the field and
 * strips the "num" marker from it. It then fires a VIEW intent on the contacts URI for what
 * remains. Any exception is reported to analytics.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.net.Uri;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class OpenContactTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	OpenContactTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			JSONObject localJSONObject = new JSONObject(this.json);
			String callNum = "";
			if (!localJSONObject.isNull("call_num")) {
				callNum = localJSONObject.getString("call_num");
			}
			if (FileUtils.isNonEmptyString(callNum)) {
				// Removes every occurrence of "num", so "num42" becomes "42".
				callNum = callNum.replace("num", "");
			}
			// Checked again because stripping can leave nothing, as when the value was just "num".
			// In that case no intent is started.
			if (FileUtils.isNonEmptyString(callNum)) {
				Intent intent = new Intent("android.intent.action.VIEW");
				// The remaining text is appended unchecked as the path segment of the contacts
				// URI.
				Uri uri = Uri.parse("content://contacts/people/" + callNum);
				intent.setData(uri);
				this.activity.startActivity(intent);
			}
		} catch (Exception localException) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil2.stackTraceToString(localException));
		}
	}
}
