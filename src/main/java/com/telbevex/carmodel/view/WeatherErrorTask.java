/*
 * Posted by WeatherTask when neither the cache nor the network yields weather JSON; adds the
 * sys_weather_reload notice.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;

final class WeatherErrorTask implements Runnable {
	final WeatherTask parent;

	WeatherErrorTask(WeatherTask parent) {
		this.parent = parent;
	}

	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", parent.activity.getString(R.string.sys_weather_reload));
	}
}
