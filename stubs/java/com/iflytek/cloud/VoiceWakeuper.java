// Stand-in for the iFlytek MSC SDK's VoiceWakeuper (wake-word spotting). The object is real and
// keeps its parameters, but spotting needs the vendor's native engine and the microphone:
// startListening answers the listener's onError on the main thread with a "no engine"
// SpeechError, and returns its code.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VoiceWakeuper {
	private static VoiceWakeuper wakeuper;

	private final Map<String, String> params = new HashMap<String, String>();

	private VoiceWakeuper() {
	}

	/** Returns the process's wakeuper, creating it on first use. */
	public static synchronized VoiceWakeuper createWakeuper(Context context, InitListener listener) {
		if (wakeuper == null) {
			wakeuper = new VoiceWakeuper();
		}
		NoEngine.reportInit(listener);
		return wakeuper;
	}

	/** Returns the wakeuper made by createWakeuper, or null before that and after destroy. */
	public static synchronized VoiceWakeuper getWakeuper() {
		return wakeuper;
	}

	public boolean setParameter(String key, String value) {
		return NoEngine.setParameter(params, key, value);
	}

	public int startListening(final WakeuperListener listener) {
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

	public boolean destroy() {
		synchronized (VoiceWakeuper.class) {
			if (wakeuper == this) {
				wakeuper = null;
			}
		}
		params.clear();
		return true;
	}
}
