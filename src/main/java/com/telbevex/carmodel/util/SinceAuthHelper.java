package com.telbevex.carmodel.util;

import android.content.Context;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.velvalia.hcicloudsdk.api.HciCloudSys;

/**
 * Asks the offline speech SDK whether its licence is valid and keeps the answer in the
 * application, where the offline recognizer and player read it. Nothing else grants it.
 */
public final class SinceAuthHelper {

	private static SinceAuthHelper instance = null;

	private final Context context;

	private SinceAuthHelper(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized SinceAuthHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SinceAuthHelper(context);
		}
		return instance;
	}

	/**
	 * Checks the licence now, unless it is already known to be valid and force is false. The
	 * result is stored before this returns.
	 */
	public void checkAuth(boolean force) {
		VoiceApplication application = VoiceApplication.getInstance();
		if (!force && application.isSinceVoiceHasAuth()) {
			return;
		}
		boolean valid = false;
		try {
			valid = HciCloudSys.hciCheckAuth() == 0;
		} catch (Throwable t) {
			Log.d("SinceAuthHelper", "licence check failed: " + t);
		}
		application.setSinceVoiceHasAuth(valid);
		Log.d("SinceAuthHelper", "licence valid: " + valid + " (" + context.getPackageName() + ")");
	}
}
