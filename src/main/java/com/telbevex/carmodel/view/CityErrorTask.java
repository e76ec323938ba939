/*
 * Posted by WeatherTask when the city field is empty; adds the sys_weather_reload notice through
 * addChatItemVoiceNotify with the local tag.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;

final class CityErrorTask implements Runnable {
	final WeatherTask parent;

	CityErrorTask(WeatherTask parent) {
		this.parent = parent;
	}

	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", parent.activity.getString(R.string.sys_weather_reload));
	}
}
