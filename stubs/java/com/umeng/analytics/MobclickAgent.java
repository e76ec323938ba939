// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not served by any registry).
package com.umeng.analytics;

import android.content.Context;

/**
 * Online configuration. There is no configuration service here, so no parameter is ever set.
 */
public class MobclickAgent {
	/** Nothing to fetch: there is no configuration service. */
	public static void updateOnlineConfig(Context context) {
	}

	/** The online value of the key: always "" (no configuration). */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
