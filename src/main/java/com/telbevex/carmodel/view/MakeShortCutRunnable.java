package com.telbevex.carmodel.view;

/**
 * Creates the desktop shortcut once the start-up data is in place.
 */
final class MakeShortCutRunnable implements Runnable {
	final VoiceSearchActivity activity;

	MakeShortCutRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.makeShortCut();
	}
}
