package com.telbevex.carmodel.tts;

import android.content.Intent;

/**
 * Holds one start intent so service.handleIntent can run on whatever thread executes this.
 */
final class StartRunnable implements Runnable {
	
	final TextToSpeechServiceLocal service;
	private final Intent intent;

	StartRunnable(TextToSpeechServiceLocal service, Intent intent) {
		this.service = service;
		this.intent = intent;
	}

	@Override
	public final void run() {
		service.handleIntent(this.intent);
	}
}
