/*
 * Posted by WeatherTask when the recognized text is empty; adds the sys_weather_reload notice as a
 * local voice notice.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;

final class ErrorNotifyTask implements Runnable {
	final WeatherTask parent;

	ErrorNotifyTask(WeatherTask parent) {
		this.parent = parent;
	}

	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", parent.activity.getString(R.string.sys_weather_reload));
	}
}
