package com.telbevex.carmodel.tts;

import android.content.Intent;

/**
 * Holds one start intent so service.speakText can run on whatever thread executes this.
 */
final class ServiceRunnable implements Runnable {
	
	final TextToSpeechServiceNet service;
	private final Intent intent;

	ServiceRunnable(TextToSpeechServiceNet service, Intent intent) {
		this.service = service;
		this.intent = intent;
	}

	@Override
	public final void run() {
		service.speakText(this.intent);
	}
}
