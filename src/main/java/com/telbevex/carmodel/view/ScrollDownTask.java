/*
 * Scrolls the activity's chat down, but only once its scroll view exists.
 */
package com.telbevex.carmodel.view;

final class ScrollDownTask implements Runnable {
	final VoiceSearchActivity activity;

	ScrollDownTask(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (this.activity.voiceSearchScrollview != null) {
			this.activity.scrollDown();
		}
	}
}
