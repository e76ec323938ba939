package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.tts.TtsPlayer;

/**
 * Speaks the text a chat item shows in its city field.
 */
final class SpeakRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final BaseItem item;

	SpeakRunnable(VoiceSearchActivity activity, BaseItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run() {
		TtsPlayer.speakText(this.activity, this.item.city);
	}
}
