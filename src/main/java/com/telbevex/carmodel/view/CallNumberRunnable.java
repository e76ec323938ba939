package com.telbevex.carmodel.view;

import org.json.JSONObject;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

/**
 * Handles a "servicetel" reply: echoes the words and asks to confirm the call to the service number
 * in serv_phone, named by serv_name (the number stands in for a missing name).
 */
final class CallNumberRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	CallNumberRunnable(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			JSONObject object = new JSONObject(this.json);
			String asrText = object.isNull("asr_txt") ? "" : object.getString("asr_txt");
			String name = object.isNull("serv_name") ? "" : object.getString("serv_name");
			String number = object.isNull("serv_phone") ? "" : object.getString("serv_phone");
			if (FileUtils.isNonEmptyString(asrText)) {
				this.activity.addChatItem("back", asrText);
			}
			if (!FileUtils.isNonEmptyString(number)) {
				this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.not_found_contact));
				return;
			}
			this.activity.showCancelCall(FileUtils.isNonEmptyString(name) ? name : number, number);
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
