package com.telbevex.carmodel.view;

/**
 * Scrolls the chat to its last row once the route of a chosen map item is shown.
 */
final class ScrollDownDelayedRunnable implements Runnable {
	final VoiceSearchActivity activity;

	ScrollDownDelayedRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.scrollDown();
	}
}
