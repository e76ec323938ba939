// Stand-in for the iFlytek MSC SDK's SpeechUtility: the process-wide SDK settings. Parameters are
// really kept, but ENGINE_START cannot start a local engine (there is no native engine), so that
// key is refused.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechUtility {
	private static SpeechUtility utility;

	private final Map<String, String> params = new HashMap<String, String>();

	private SpeechUtility() {
	}

	/** Sets up the SDK with "key=value,key=value" settings and returns the utility. */
	public static synchronized SpeechUtility createUtility(Context context, String settings) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		if (settings != null) {
			for (String pair : settings.split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					utility.setParameter(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
		return utility;
	}

	/** Returns the utility; never null. */
	public static synchronized SpeechUtility getUtility() {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}

	public boolean setParameter(String key, String value) {
		if (SpeechConstant.ENGINE_START.equals(key)) {
			return false;
		}
		return NoEngine.setParameter(params, key, value);
	}
}
