// Stand-in for Umeng's com.umeng.common.Log (not served by any registry).
package com.umeng.common;

/**
 * The SDK's log, written to the Android log.
 */
public class Log {
	public static void b(String tag, String message) {
		android.util.Log.w(tag, message);
	}
}
