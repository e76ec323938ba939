/*
 * Validates a flight-search request parsed from JSON. When the request is complete, it echoes the
 * user's words, adds a loading notice and hands the fields to FlightSearchRunnable on the
 * activity's handler. Keys that are absent or null stay as empty strings. Any exception, including
 * malformed JSON, is only reported to analytics, and the user gets no notice in that case.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class FlightSearchTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	FlightSearchTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			String flyTime = "";
			String toCode = "";
			String fromCode = "";
			String fromTime = "";
			String toTime = "";
			String asrText = "";
			String url = "";
			JSONObject request = new JSONObject(json);
			if (!request.isNull("fly_time"))
				flyTime = request.getString("fly_time");
			if (!request.isNull("to_city"))
				toCode = request.getString("to_city");
			if (!request.isNull("from_city"))
				fromCode = request.getString("from_city");
			// fly_type goes into fromTime and fly_period into toTime, and both are passed on
			// unchanged.
			if (!request.isNull("fly_type"))
				fromTime = request.getString("fly_type");
			if (!request.isNull("fly_period"))
				toTime = request.getString("fly_period");
			if (!request.isNull("asr_txt"))
				asrText = request.getString("asr_txt");
			if (!request.isNull("url"))
				url = request.getString("url");
			// fly_period and url are optional, and every other field must be non-empty. Example: a
			// request without from_city gets the sys_flight_error notice, and nothing is echoed or
			// searched.
			if (!FileUtils.isNonEmptyString(flyTime) || 
				!FileUtils.isNonEmptyString(toCode) ||
				!FileUtils.isNonEmptyString(fromCode) ||
				!FileUtils.isNonEmptyString(fromTime) ||
				!FileUtils.isNonEmptyString(asrText)) {
				activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_flight_error));
				return;
			}
			
			String flightNotice =activity.getString(R.string.sys_search_loading);
			activity.addChatItem("back", asrText);
			activity.addChatItemVoiceNotify("local", flightNotice);
			// Posted with zero delay, so the search runs after the echo and notice calls made here
			// have completed.
			FlightSearchRunnable mRunable = new FlightSearchRunnable(this, fromTime, url, flyTime, fromCode, toCode, fromTime, toTime);
			activity.mHandler.postDelayed(mRunable, 0L);
		} catch (Exception e) {
			AnalyticsFactory.create().report(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
