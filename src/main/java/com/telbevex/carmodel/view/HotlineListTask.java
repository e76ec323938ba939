/*
 * Reads a hotline's service name, phone and service list from JSON. It speaks the call prompt,
 * then either shows a cancellable call to the single hotline or shows a list of services. Keys
 * that are absent or null stay as empty strings. Failures are reported to analytics.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class HotlineListTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	HotlineListTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			String servName = "";
			String servPhone = "";
			String sevice = "";
			boolean isNoServ = false;
			JSONObject localJSONObject = new JSONObject(this.json);
			if (!localJSONObject.isNull("serv_name")) {
				servName = localJSONObject.getString("serv_name");
			}
			if (!localJSONObject.isNull("serv_phone")) {
				servPhone = localJSONObject.getString("serv_phone");
			}
			if (!localJSONObject.isNull("serv")) {
				sevice = localJSONObject.getString("serv");
			}
			// Only the literal "[]" counts as no services. An absent "serv" key stays empty and so
			// also takes the list path.
			if ((FileUtils.isNonEmptyString(sevice)) && ("[]".equals(sevice))) {
				isNoServ = true;
			}
	
			// The call prompt for the hotline is spoken before either path, so it is heard even when
			// a list is shown.
			this.activity.textToSpeech(servName,servPhone);
			
			// With no services, the chat gets a reply and a notify line, each ending in the
			// service name, and then a cancellable call to that hotline.
			if (isNoServ) {
				String hotline_1 = this.activity.getString(2131493032) + servName;
				String hotline_2 = this.activity.getString(2131493048) + servName;
				this.activity.addChatItem("back", hotline_1);
				this.activity.addChatItemNotify("local", hotline_2);
				// Adds 2000 to the activity's shared delay field, so later work that reads it sees
				// the longer value.
				this.activity.delay = (this.activity.delay + 2000L);
				this.activity.showCancelCall(servName,servPhone);
			} else {
				// The raw service string is passed through unparsed, for example "[...]" as
				// received.
				this.activity.showHotlineCallList(servName, sevice);
			}
		} catch (Exception localException) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil2.stackTraceToString(localException));
		}
	}
}
