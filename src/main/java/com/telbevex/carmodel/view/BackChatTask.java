/*
 * Posted by WeatherTask to add the recognized text to the chat as a "back" item.
 */
package com.telbevex.carmodel.view;

final class BackChatTask implements Runnable {
	final WeatherTask parent;
	private final String text;

	BackChatTask(WeatherTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
		parent.activity.addChatItem("back", text);
	}
}
