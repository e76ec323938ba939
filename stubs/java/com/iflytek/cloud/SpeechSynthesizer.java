// Stand-in for the iFlytek MSC SDK's SpeechSynthesizer (text to speech). The object is real and
// keeps its parameters, but synthesis needs the vendor's cloud or native engine: startSpeaking
// answers the listener's onCompleted on the main thread with a "no engine" SpeechError, and
// returns its code. Nothing is played.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
	private static SpeechSynthesizer synthesizer;

	private final Map<String, String> params = new HashMap<String, String>();

	private SpeechSynthesizer() {
	}

	/** Returns the process's synthesizer, creating it on first use. */
	public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		if (synthesizer == null) {
			synthesizer = new SpeechSynthesizer();
		}
		NoEngine.reportInit(listener);
		return synthesizer;
	}

	public boolean setParameter(String key, String value) {
		return NoEngine.setParameter(params, key, value);
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		if (listener != null) {
			NoEngine.post(new Runnable() {
				@Override
				public void run() {
					listener.onCompleted(NoEngine.error());
				}
			});
		}
		return NoEngine.ERROR;
	}

	public void stopSpeaking() {
	}
}
