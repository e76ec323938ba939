/*
 * Runs as a background thread that posts the given content as UTF-8 to the NLP service URL. It
 * parses the JSON reply and saves its "weather_code" value as the "city_code" preference. Any
 * failure, from the network or from JSON parsing, is reported to analytics rather than thrown.
 */
package com.britezo;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;

import org.json.JSONObject;

final class WeatherQueryThread extends Thread {
	private final String content;
	final VoiceApplication application;

	WeatherQueryThread(VoiceApplication application, String content) {
		this.application = application;
		this.content = content;
	}

	public final void run() {
		// Declared outside the try block so that finally can release it; it stays null if the
		// constructor throws.
		NetworkUtil2 conn = null;
		try {
			conn = new NetworkUtil2(AppConstants.nlpServiceUrl);
			conn.connect();
	        conn.getOutput().write(this.content.getBytes("utf-8"));
	        String ret = conn.readResponse();

	        Log.i(AppConstants.logTag, "content:" + this.content + ",return:" + ret);
	        
	        JSONObject weather_json = new JSONObject(ret);
	        // A missing or null weather_code leaves cityCode as "". Because cityCode is never
	        // null, that empty value is still stored and replaces any earlier city_code.
	        String cityCode = "";
	        if (!weather_json.isNull("weather_code")) {
	        	cityCode = weather_json.getString("weather_code");
	        }
	        Log.e("VoiceApplication", "cityCode = " + cityCode);
	        
	        if (cityCode != null) {
	        	PrefsManager.getInstance().setString("city_code", cityCode);
	        }
	    } catch (Exception e) {
	    	AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceApplication", CommonUtil2.stackTraceToString(e));
	    } finally {
			 if (conn != null) {
				conn.release();
			 }
		 }
	}
}
