package com.telbevex.carmodel.view;

import com.telbevex.carmodel.util.FileUtils;

/**
 * Dials the number and name the activity holds for the pending call; an empty number does nothing.
 */
final class CallRunnable implements Runnable {
	final VoiceSearchActivity activity;

	CallRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (FileUtils.isNonEmptyString(this.activity.getCallNum)) {
			this.activity.callPhone(this.activity.getCallNum, this.activity.getCallName);
		}
	}
}
