/*
 * Collects phone and build details when constructed and keeps the phone identifiers in shared
 * preferences, so only the first run, or a run after the cached IMSI is cleared, reads them from
 * TelephonyManager. Later runs read IMEI and phone number back from preferences instead. The
 * constructor also builds a pipe-separated device string from Build fields and the app's package
 * version, and picks an OS name. Build fields are read by name through getBuildField, which yields
 * an empty string for any failure.
 */
package com.telbevex.carmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.lang.reflect.Field;

public final class DeviceInfo {
	private String imei;
	private String imsi;
	private String phoneNumber;
	private String osName;
	private String deviceInfo;
	private String channel;
	private boolean enabled = true;
	private Context context;
	private int sampleRate = 16000;

	public DeviceInfo(Context paramContext) {
		if (context == null) {
			SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(AppConstants.settingsKey, 0);
			imsi = localSharedPreferences.getString(AppConstants.imsiKey, "");
			// An empty cached IMSI means nothing was stored yet, so the identifiers are read from
			// the phone and written back; otherwise the stored IMEI and phone number are used.
			if (imsi.equals("")) {
				TelephonyManager localTelephonyManager = (TelephonyManager) paramContext.getSystemService("phone");
				imsi = localTelephonyManager.getSubscriberId();
				imei = localTelephonyManager.getDeviceId();
				if (imsi == null || imsi.equals("")) {
					imsi = "0000";
				}

				if (imei == null || imei.trim().equals("")) {
					imei = "0000";
				}

				// Short subscriber IDs get the IMEI appended; for example a missing ID becomes
				// "0000", which has 4 characters, so it is stored as "0000|" plus the IMEI.
				if (imsi.length() <= 10) {
					imsi = String.valueOf(imsi) + "|" + imei;
				}
				phoneNumber = localTelephonyManager.getLine1Number();
				localSharedPreferences.edit().putString(AppConstants.imsiKey, imsi).commit();
				localSharedPreferences.edit().putString(AppConstants.telKey, phoneNumber).commit();
				localSharedPreferences.edit().putString(AppConstants.imeiKey, imei).commit();
			} else {
				imei = localSharedPreferences.getString(AppConstants.imeiKey, "");
				phoneNumber = localSharedPreferences.getString(AppConstants.telKey, "");
			}
			Log.d(AppConstants.logTag, "IMSI:" + imsi + "IMEI:" + imei + "TEL:" + phoneNumber);
			channel = "";
			osName = "Android";
			// For a package with versionName "1.2" and versionCode 5, the try block below appends
			// "|1.2_5"; if the lookup throws, the error is reported and no version suffix is
			// added.
			deviceInfo = getBuildField("MANUFACTURER") + "|" + getBuildField("MODEL") + "|" + getBuildField("PRODUCT") + "|ANDROID" + Build.VERSION.RELEASE;
			try {
				int versionCode = paramContext.getPackageManager().getPackageInfo(AppConstants.packageName, 0).versionCode;
				String versionName = paramContext.getPackageManager().getPackageInfo(AppConstants.packageName, 0).versionName;
				String str = versionName + "_" + String.valueOf(versionCode);
				if (str != null) {
					deviceInfo += "|" + str;
				}
			} catch (Exception it) {
				AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "SpeechConfig", CommonUtil2.stackTraceToString(it));
			}
			// The model is lowercased first, so any model beginning with "oms" in any letter case
			// switches the OS name.
			if (getBuildField("MODEL").toLowerCase().startsWith("oms")) {
				osName = "oms";
			}
			context = paramContext;
		}
	}

	/**
	 * Reads a public Build field by reflection; the field is static, so the instance passed to get
	 * is not used. A missing field or a null value throws and leaves the result empty.
	 */
	private static String getBuildField(String paramString) {
		String result = "";
		try {
			Field mField = Build.class.getField(paramString);
			Build b = new Build();
			if (mField != null) {
				result = mField.get(b).toString();
			}
		} catch (Exception localException) {
		}
		return result;
	}
}
