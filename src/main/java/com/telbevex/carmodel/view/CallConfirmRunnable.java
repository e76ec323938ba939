package com.telbevex.carmodel.view;

import android.os.Bundle;

import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;

/**
 * Speaks the call confirmation prompt for one contact name.
 */
final class CallConfirmRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String name;

	CallConfirmRunnable(VoiceSearchActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public final void run() {
		Bundle bundle = new Bundle();
		bundle.putString("mode", TtsConstants.outgoingCallConfirmMode);
		bundle.putString("callName", this.name);
		bundle.putString("msgId", this.name);
		new TtsPlayer(this.activity).dispatch(bundle);
	}
}
