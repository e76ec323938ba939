package com.telbevex.carmodel.view;

/**
 * Appends recognized text to the education content of the activity.
 */
final class TextAppendTask implements Runnable {
	final WeatherTask parent;
	private final String text;

	TextAppendTask(WeatherTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
		parent.activity.appendEducationContent(text);
	}
}
