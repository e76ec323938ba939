/*
 * Static helpers that read the chosen speech engine from settings and check whether engine
 * packages and the system synthesis library are present. Each check falls back to 0 or false on
 * errors and reports most of them to analytics. The last block gives the same checks under
 * alternative names.
 */
package com.telbevex.carmodel.tts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.List;

public final class TextToSpeechUtils {

	private static final String	TAG						= "TextToSpeechUtils";
	// Native TTS synthesis library of the system
	private static final String	CACHE_FILE_PATH			= "/system/lib/libttssynthproxy.so";
	private static int			cacheA					= 0;
	private static int			cacheB					= 0;
	private static int			cacheC					= 0;

	/**
	 * Reads ttsEngineKey from the settings prefs; a missing key or any exception yields 0.
	 */
	public static int getSelectedEngine(Context context) {
		int engine = 0;
		try {
			engine = context.getSharedPreferences(AppConstants.settingsKey, 0).getInt(TtsConstants.ttsEngineKey, 0);
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
		}
		return engine;
	}

	/**
	 * Matches the package against the activities that answer the START_TTS_ENGINE action. An empty
	 * name or a failed query gives false.
	 */
	public static boolean isTtsEngineInstalled(Context context, String packageName) {
		if (FileUtils.isNonEmptyString(packageName)) {
			try {
				Intent intent = new Intent("android.intent.action.START_TTS_ENGINE");
				List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
				int size = list.size();
				for (int i = 0; i < size; i++) {
					if (packageName.equals(list.get(i).activityInfo.packageName)) {
						return true;
					}
				}
				return false;
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
				AnalyticsFactory.create().log(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
				return false;
			}
		}
		return false;
	}

	/**
	 * True only for engine values 1 or 2; 0 and any other value count as not selected.
	 */
	public static boolean isEngineSelected(Context context) {
		int engine = getSelectedEngine(context);
		Log.i("ttsdbg", "select   : " + engine);
		return engine == 1 || engine == 2;
	}

	/**
	 * Any exception, including one for a missing package, leaves info null and gives false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
		}
		return info != null;
	}

	public static boolean isSystemTtsSupported(Context context) {
		boolean supported = false;
		// Supported only below API 14 with the library file present. Every other case shows a
		// short toast from the resource id and returns false.
		if (Build.VERSION.SDK_INT < 14 && FileUtils.isFileExists(CACHE_FILE_PATH)) {
			supported = true;
		} else {
			Toast.makeText(context, 2131493616, Toast.LENGTH_SHORT).show();
		}
		return supported;
	}

	// The same checks under the names the callers use.

	/** getSelectedEngine: the speech engine chosen in the settings. */
	public static int getTtsEngineType(Context context) {
		return getSelectedEngine(context);
	}

	/**
	 * Returns the same value as getSelectedEngine and getTtsEngineType.
	 */
	public static int getEngineType(Context context) {
		return getSelectedEngine(context);
	}

	/** isEngineSelected: a local engine (1 or 2) is chosen. */
	public static boolean isLocalTtsSelected(Context context) {
		return isEngineSelected(context);
	}

	/** isSystemTtsSupported: the system synthesis library can be used. */
	public static boolean isSynthProxyAvailable(Context context) {
		return isSystemTtsSupported(context);
	}

	/** isTtsEngineInstalled: the package is a speech engine. */
	public static boolean isTtsEnginePackage(Context context, String packageName) {
		return isTtsEngineInstalled(context, packageName);
	}
}
