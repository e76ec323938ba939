/*
 * Posted when the requested day exceeds three; adds a fixed notice that only three days are
 * forecast.
 */
package com.telbevex.carmodel.view;

final class WeatherRangeTask implements Runnable {
	final WeatherTask parent;

	WeatherRangeTask(WeatherTask parent) {
		this.parent = parent;
	}

	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", "抱歉,只能预测3天内的天气情况");
	}
}
