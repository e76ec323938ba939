package com.telbevex.carmodel.view;

import com.telbevex.carmodel.tts.TtsPlayer;

/**
 * Starts reading the given joke text aloud, with the microphone animation running, once the
 * earlier speech has been stopped.
 */
final class RecognizeStartRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String text;

	RecognizeStartRunnable(VoiceSearchActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		this.activity.setMicroPhoneAnimationStart();
		TtsPlayer.speakText(this.activity, this.text);
	}
}
