/*
 * Handles a typed search request. It reads type_value and asr_txt from the JSON, echoes the words
 * and adds the loading notice. It then hands type_value to WebSearchTask on the activity's handler
 * with zero delay. Parse failures are only reported to analytics.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class TypeSearchTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	TypeSearchTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			JSONObject request = new JSONObject(json);
			String typeValue = "";
			if (!request.isNull("type_value"))
				typeValue = request.getString("type_value");
			String asrText = "";
			if (!request.isNull("asr_txt"))
				asrText = request.getString("asr_txt");
			// Nothing is validated here: an empty asr_txt still adds an empty echo, and an empty
			// type_value still opens a search with no key.
			String loadingNotice = activity.getString(R.string.sys_search_loading);
			activity.addChatItem("back", asrText);
			activity.addChatItemVoiceNotify("local", loadingNotice);
			Runnable searchRunnable = new WebSearchTask(this, typeValue);
			activity.mHandler.postDelayed(searchRunnable, 0L);
		} catch (Exception e) {
			AnalyticsFactory.create().report(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
