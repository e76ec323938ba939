/*
 * Posted by WeatherTask while the activity's isSendSms flag is set; appends the recognized text
 * through appendSmsContent.
 */
package com.telbevex.carmodel.view;

final class SmsContentTask implements Runnable {
	final WeatherTask parent;
	private final String text;

	SmsContentTask(WeatherTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
		parent.activity.appendSmsContent(text);
	}
}
