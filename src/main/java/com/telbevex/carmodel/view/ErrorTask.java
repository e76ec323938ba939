/*
 * Posted from WeatherTask's catch block: adds the sys_weather_reload notice, then reports the
 * exception's stack trace to analytics.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class ErrorTask implements Runnable {
	final WeatherTask parent;
	private final Exception exception;

	ErrorTask(WeatherTask parent, Exception exception) {
		this.parent = parent;
		this.exception = exception;
	}

	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", parent.activity.getString(R.string.sys_weather_reload));
		
		// The report goes under the VoiceSearchActivity tag, the same tag the other request
		// handlers use for their failures.
		AnalyticsFactory.create().report(VoiceApplication.getInstance(),
				"VoiceSearchActivity",
				CommonUtil2.stackTraceToString(exception));
	}
}
