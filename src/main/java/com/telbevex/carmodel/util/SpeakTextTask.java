/*
 * Speaks one fixed text by passing it, with the speak mode, in a Bundle to a new TtsPlayer built
 * from the manager's context. Any exception is reported to analytics instead of escaping the
 * Handler thread.
 */
package com.telbevex.carmodel.util;

import android.os.Bundle;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.britezo.VoiceApplication;

final class SpeakTextTask implements Runnable {
	final NowTimeManager outer;
	private final String text;

	SpeakTextTask(NowTimeManager n, String s) {
		outer = n;
		text = s;
	}

	@Override
	public final void run() {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("mode", TtsConstants.speakMode);
			bundle.putString("msg", text);
			TtsPlayer ttsPlayer = new TtsPlayer(outer.context);
			ttsPlayer.speak(bundle);
		} catch (Exception e) {
			// Failures are reported under the tag NowTimeReceiver rather than this class's name.
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "NowTimeReceiver",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
