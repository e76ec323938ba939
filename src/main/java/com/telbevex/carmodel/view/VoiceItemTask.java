/*
 * Posted by WeatherTask to add the finished weather item through addChatItemVoice once the
 * forecast text is assembled.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class VoiceItemTask implements Runnable {
	final WeatherTask parent;
	private final BaseItem item;

	VoiceItemTask(WeatherTask parent, BaseItem item) {
		this.parent = parent;
		this.item = item;
	}

	public final void run() {
		parent.activity.addChatItemVoice(item);
	}
}
