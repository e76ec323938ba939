// Stand-in for the iFlytek MSC SDK's VoiceWakeuper (wake-word spotting). The object is real and
// keeps its parameters, but spotting needs the vendor's native engine and the microphone. In place
// of a speaker, hear(id) gives the wake word (its id in the wake-word resource) that is heard: the
// listening session (from startListening until stopListening), or the next one to start, gets it
// on the main thread through its listener's onResult (JSON "sst"/"id"). Nothing else is heard.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VoiceWakeuper {
	private static VoiceWakeuper wakeuper;
	private static Integer heard;

	private WakeuperListener listening;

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

	/** The wake word heard, by its id, in place of a speaker: told to the listening session, or kept for the next one. */
	public static void hear(int id) {
		synchronized (VoiceWakeuper.class) {
			heard = id;
		}
		VoiceWakeuper current = getWakeuper();
		if (current != null && current.listening != null) {
			current.deliver(current.listening);
		}
	}

	/** Hands a heard word, if any, to the listener on the main thread. */
	private void deliver(final WakeuperListener listener) {
		final Integer id;
		synchronized (VoiceWakeuper.class) {
			id = heard;
			heard = null;
		}
		if (id == null) {
			return;
		}
		NoEngine.post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(new WakeuperResult("{\"sst\":\"wakeup\",\"id\":" + id + "}"));
			}
		});
	}

	/** Begins a session that lasts until stopListening: a word heard before or during it reaches the listener. */
	public int startListening(WakeuperListener listener) {
		listening = listener;
		if (listener != null) {
			deliver(listener);
		}
		return 0;
	}

	public void stopListening() {
		listening = null;
	}

	public boolean destroy() {
		synchronized (VoiceWakeuper.class) {
			if (wakeuper == this) {
				wakeuper = null;
			}
		}
		params.clear();
		listening = null;
		return true;
	}
}
