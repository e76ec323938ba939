// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (cloud dictation and lexicon upload). The
// object is real and keeps its parameters, but recognition and lexicon upload need the vendor's
// cloud: startListening and updateLexicon answer their listener on the main thread with a
// "no engine" SpeechError, and return its code. No text is ever produced.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private static SpeechRecognizer recognizer;

	private final Map<String, String> params = new HashMap<String, String>();

	private SpeechRecognizer() {
	}

	/** Returns the process's recognizer, creating it on first use. */
	public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		if (recognizer == null) {
			recognizer = new SpeechRecognizer();
		}
		NoEngine.reportInit(listener);
		return recognizer;
	}

	/** Returns the recognizer made by createRecognizer, or null before that. */
	public static synchronized SpeechRecognizer getRecognizer() {
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		return NoEngine.setParameter(params, key, value);
	}

	public int startListening(final RecognizerListener listener) {
		if (listener != null) {
			NoEngine.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(NoEngine.error());
				}
			});
		}
		return NoEngine.ERROR;
	}

	public void stopListening() {
	}

	public void cancel() {
	}

	/** Never true: no session can start. */
	public boolean isListening() {
		return false;
	}

	public int updateLexicon(final String name, String content, final LexiconListener listener) {
		if (listener != null) {
			NoEngine.post(new Runnable() {
				@Override
				public void run() {
					listener.onLexiconUpdated(name, NoEngine.error());
				}
			});
		}
		return NoEngine.ERROR;
	}
}
