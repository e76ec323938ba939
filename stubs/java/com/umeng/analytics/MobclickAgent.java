// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not served by any registry).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Online configuration and event reporting. There is no configuration service here, so no
 * parameter is ever set, and there is no analytics service, so events and errors are only logged.
 */
public class MobclickAgent {
	/** Nothing to fetch: there is no configuration service. */
	public static void updateOnlineConfig(Context context) {
	}

	/** The online value of the key: always "" (no configuration). */
	public static String getConfigParams(Context context, String key) {
		return "";
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event, String value) {
		Log.d("MobclickAgent", event + "=" + value);
	}

	public static void onEvent(Context context, String event, Map<String, String> values) {
		Log.d("MobclickAgent", event + "=" + values);
	}

	public static void reportError(Context context, String error) {
		Log.d("MobclickAgent", "error: " + error);
	}

	public static void flush(Context context) {
	}
}
