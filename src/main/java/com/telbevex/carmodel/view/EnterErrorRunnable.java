package com.telbevex.carmodel.view;

/**
 * Shows the error text whose id the activity holds in error_id and ends the session.
 */
final class EnterErrorRunnable implements Runnable {
	final VoiceSearchActivity activity;

	EnterErrorRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.enterStateError(this.activity.error_id);
	}
}
