package com.telbevex.carmodel.view;

/**
 * Puts the speaking animation on a microphone view that was just handed to the activity, while the
 * animation flag is set.
 */
final class MicrophoneAnimationRunnable implements Runnable {
	final VoiceSearchActivity activity;

	MicrophoneAnimationRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.microPhoneView != null && this.activity.isStartAnimation) {
			this.activity.setMicroPhoneAnimationStart();
		}
	}
}
