// Part of the stand-in for the iFlytek MSC SDK: a package-private helper shared by the stand-in
// speech objects (SpeechRecognizer, SpeechSynthesizer, VoiceWakeuper, SpeechUtility). The real
// services need the vendor's cloud, its native engine and the microphone, none of which the
// stand-ins have, so they report "no engine" (code ERROR) on the main thread (SpeechRecognizer
// only while no line was handed to its hear(); VoiceWakeuper hears the words handed to its hear()
// and reports only its init). Parameters are really kept.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

final class NoEngine {
	/** Code of the error the stand-ins report: no speech engine is available. */
	static final int ERROR = 1;

	private NoEngine() {
	}

	static SpeechError error() {
		return new SpeechError(ERROR, "No speech engine is available");
	}

	static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	/** Tells an init listener that the object exists but has no engine behind it. */
	static void reportInit(final InitListener listener) {
		if (listener != null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ERROR);
				}
			});
		}
	}

	/** Stores a parameter; a null value removes it, and PARAMS set to null clears them all. */
	static boolean setParameter(Map<String, String> params, String key, String value) {
		if (key == null) {
			return false;
		}
		if (value == null) {
			if (SpeechConstant.PARAMS.equals(key)) {
				params.clear();
			} else {
				params.remove(key);
			}
		} else {
			params.put(key, value);
		}
		return true;
	}
}
