/*
 * Posted by WeatherTask while the activity's isSendWeibo flag is set; appends the recognized text
 * through appendSnsContent.
 */
package com.telbevex.carmodel.view;

final class SnsContentTask implements Runnable {
	final WeatherTask parent;
	private final String text;

	SnsContentTask(WeatherTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
		parent.activity.appendSnsContent(text);
	}
}
