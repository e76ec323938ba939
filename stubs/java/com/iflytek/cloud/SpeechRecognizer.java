// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (cloud dictation and lexicon upload). The
// object is real and keeps its parameters, but recognition and lexicon upload need the vendor's
// cloud and a microphone. In place of a speaker, hear(text) gives the line that the next listening
// session hears: startListening then answers its listener on the main thread with begin of
// speech, end of speech and the line as the last result (JSON words "ws"/"cw"/"w"), and returns 0.
// Without a heard line, and for updateLexicon, the listener gets a "no engine" SpeechError and
// its code is returned.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private static SpeechRecognizer recognizer;
	private static String heard;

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

	/** The line that the next listening session hears, in place of a speaker. */
	public static synchronized void hear(String text) {
		heard = text;
	}

	public int startListening(final RecognizerListener listener) {
		final String text;
		synchronized (SpeechRecognizer.class) {
			text = heard;
			heard = null;
		}
		if (text != null && listener != null) {
			final RecognizerResult result = new RecognizerResult(words(text));
			NoEngine.post(new Runnable() {
				@Override
				public void run() {
					listener.onBeginOfSpeech();
					listener.onEndOfSpeech();
					listener.onResult(result, true);
				}
			});
			return 0;
		}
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

	/** The result JSON of a heard line: one word entry whose best candidate is the text. */
	private static String words(String text) {
		try {
			JSONObject word = new JSONObject().put("w", text);
			JSONObject entry = new JSONObject().put("cw", new JSONArray().put(word));
			return new JSONObject().put("ws", new JSONArray().put(entry)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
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
