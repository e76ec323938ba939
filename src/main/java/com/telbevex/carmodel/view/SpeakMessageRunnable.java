package com.telbevex.carmodel.view;

import com.telbevex.carmodel.tts.TtsPlayer;

/**
 * Speaks one plain text message.
 */
final class SpeakMessageRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String text;

	SpeakMessageRunnable(VoiceSearchActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		TtsPlayer.speakText(this.activity, this.text);
	}
}
