// Stand-in for Umeng's com.umeng.update.UmengUpdateAgent (not served by any registry).
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * The update check. There is no update service here, so there is never an update.
 */
public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "no update");
	}
}
