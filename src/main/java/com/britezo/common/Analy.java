package com.britezo.common;

import android.content.Context;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;

/**
 * Error reports of the recognition session: logged and handed to the app's analytics.
 */
public final class Analy {

	private static final Analy analy = new Analy();

	private Analy() {
	}

	public static Analy getAnaly() {
		return analy;
	}

	public void onError(Context context, String tag, String message) {
		Log.e(tag, message);
		AnalyticsFactory.create().reportError(context, tag, message);
	}
}
