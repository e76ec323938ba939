package com.telbevex.carmodel.view;

/**
 * Scrolls the chat to its last row.
 */
final class ScrollDownRunnable implements Runnable {
	final VoiceSearchActivity activity;

	ScrollDownRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.scrollDown();
	}
}
