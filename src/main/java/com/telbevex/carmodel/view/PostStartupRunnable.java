package com.telbevex.carmodel.view;

/**
 * Runs after onCreate on the thread pool: keeps the screen awake and shows the daily
 * congratulation card when it is due.
 */
final class PostStartupRunnable implements Runnable {
	final VoiceSearchActivity activity;

	PostStartupRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.acquireWakeLock();
		this.activity.addCongratulationViewFirstOpenDay();
	}
}
