package com.britezo.util;

import android.content.Context;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;

/**
 * Helpers of the recognition session.
 */
public final class CommonUtil {

	/** Whether the user let the app switch mobile data on for a request. */
	public static boolean getAutoConnOpen() {
		return VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
				.getBoolean("aoto_connect_mobile", false);
	}

	/** The stack trace as text, for error reports. */
	public static String getExceptionTrace(Exception e) {
		return CommonUtil2.stackTraceToString(e);
	}
}
