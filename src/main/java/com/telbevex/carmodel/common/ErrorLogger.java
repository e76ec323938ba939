package com.telbevex.carmodel.common;

import android.content.Context;
import android.util.Log;

/**
 * Writes an error to the log, where the log recording of the settings picks it up, and reports it
 * to analytics.
 */
public final class ErrorLogger {

	private static final ErrorLogger instance = new ErrorLogger();

	private ErrorLogger() {
	}

	public static ErrorLogger getInstance() {
		return instance;
	}

	public void logError(Context context, String tag, String message) {
		Log.e(tag, String.valueOf(message));
		AnalyticsFactory.create().logError(context, tag, message);
	}

	public void saveLog(Context context, String tag, String message) {
		Log.e(tag, String.valueOf(message));
		AnalyticsFactory.create().log(context, tag, message);
	}
}
