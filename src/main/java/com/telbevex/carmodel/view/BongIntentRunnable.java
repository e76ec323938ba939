package com.telbevex.carmodel.view;

import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.FileUtils;

/**
 * Speaks the greeting shown at start-up, when no other voice flow took over in the meantime.
 */
final class BongIntentRunnable implements Runnable {
	final VoiceSearchActivity activity;

	BongIntentRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (FileUtils.isNonEmptyString(this.activity.helpVoiceStr)) {
			TtsPlayer.speakText(this.activity, this.activity.helpVoiceStr);
		}
	}
}
