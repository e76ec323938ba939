package com.telbevex.carmodel.util;

import android.util.Log;

/**
 * Log calls of the chat list; a message that is not text is logged as its string value.
 */
public final class AppLog {

	public static void v(String tag, String message) {
		Log.v(tag, String.valueOf(message));
	}

	public static void d(String tag, Object message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void i(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void w(String tag, String message) {
		Log.w(tag, String.valueOf(message));
	}
}
