package com.telbevex.carmodel.view;

import android.os.Bundle;

import com.telbevex.carmodel.tts.PlaybackSource;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;

/**
 * Speaks the prompt that lists several matching contacts, so the user can pick one.
 */
final class CallNamesRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String[] names;

	CallNamesRunnable(VoiceSearchActivity activity, String[] names) {
		this.activity = activity;
		this.names = names;
	}

	@Override
	public final void run() {
		// The template has one slot per name, for two or three names.
		PlaybackSource.updateMoreContactTemplate(this.names.length);
		Bundle bundle = new Bundle();
		bundle.putString("mode", TtsConstants.moreContactTip);
		bundle.putStringArray("callName_array", this.names);
		bundle.putStringArray("msgId_array", this.names);
		new TtsPlayer(this.activity).dispatch(bundle);
	}
}
