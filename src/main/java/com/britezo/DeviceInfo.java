/*
 * Gathers device identity for the voice client. The constructor reads IMSI, IMEI and phone number
 * from shared preferences, or, when nothing is stored, from the telephony service, and then saves
 * them. It also builds a device signature from Build fields, the OS release and the app version.
 * getNetworkType depends on the context stored at the end of the constructor, while getSampleRate
 * and getUserId read the application instance.
 */
package com.britezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkMonitor;
import com.britezo.apn.ApnMgr;
import com.britezo.apn.ApnType;

import java.lang.reflect.Field;

public final class DeviceInfo {
	private String sessionKey;
	private String deviceDescription;
	private String clientId;
	private boolean sendEnabled = true;
	private int sampleRate = 16000;
	private String imsi, imei;
	private String phoneNumber;
	private Context context;
	private String networkType;
	private String osName;
	private String deviceSignature;

	public DeviceInfo(Context context) {
		// In a new object this.context is always null here, so the body always runs.
		if (this.context == null) {
			SharedPreferences settings = context.getSharedPreferences(
					AppConstants.settingsKey, 0);

			imsi = settings.getString(AppConstants.imsiKey, "");
			// An empty stored IMSI means nothing is cached yet; otherwise the IMEI and phone
			// number are read from preferences as well.
			if (imsi.equals("")) {
				TelephonyManager telManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = telManager.getSubscriberId();
				imei = telManager.getDeviceId();
				
				// Missing values become "0000" so the length check and concatenation below never
				// see null.
				if (imsi == null || imsi.equals("")){
					imsi = "0000";
				}
				if (imei == null || imei.trim().equals("")) {
					imei = "0000";
				}
				// Short IMSIs of ten characters or fewer get the IMEI appended; for example, IMSI
				// "0000" with IMEI "0000" becomes "0000|0000".
				if (imsi.length() <= 10) {
					imsi = new StringBuilder(String.valueOf(imsi)).append(
							"|").append(imei).toString();
				}
				phoneNumber = telManager.getLine1Number();
				// These values are persisted so that later constructions take the else branch
				// instead of querying telephony again.
				settings.edit().putString(AppConstants.imsiKey, imsi).commit();
				settings.edit().putString(AppConstants.telKey, phoneNumber)
						.commit();
				settings.edit().putString(AppConstants.imeiKey, imei).commit();
			} else {
				imei = settings.getString(AppConstants.imeiKey, "");
				phoneNumber = settings.getString(AppConstants.telKey, "");
			}

			Log.d(AppConstants.logTag, "IMSI:" + imsi + "IMEI:" + imei + "TEL:" + phoneNumber);
			
			networkType = "";

			osName = "Android";
			// The format is MANUFACTURER|MODEL|PRODUCT|ANDROID<release>, with
			// |<versionName>_<versionCode> appended when the package lookup succeeds, e.g.
			// "Maker|M1|p1|ANDROID4.4|2.1_21".
			deviceSignature = new StringBuilder(
					String.valueOf(getBuildProperty("MANUFACTURER")))
					.append("|").append(getBuildProperty("MODEL"))
					.append("|").append(getBuildProperty("PRODUCT")).append("|")
					.append("ANDROID").append(android.os.Build.VERSION.RELEASE)
					.toString();
			String appVersion = null;
			try {
				int count = context.getPackageManager().getPackageInfo(
						AppConstants.packageName, 0).versionCode;
				String tVer = context.getPackageManager().getPackageInfo(
						AppConstants.packageName, 0).versionName;
				appVersion = new StringBuilder(String.valueOf(tVer)).append("_")
						.append(String.valueOf(count)).toString();
				if (appVersion != null) {
					deviceSignature = new StringBuilder(
							String.valueOf(deviceSignature)).append("|")
							.append(appVersion).toString();
				}
			} catch (Exception e) {
				// A failed package lookup only loses the version suffix; the error is reported and
				// construction continues.
				AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
						"SpeechConfig",
						CommonUtil2.stackTraceToString(e));
			}
			// A model name starting with "oms", in any letter case, switches osName to "oms".
			if (getBuildProperty("MODEL").toLowerCase().startsWith("oms")) {
				osName = "oms";
			}

			// Assigned last, so only a fully built object has a context for getNetworkType.
			this.context = context;
		}
	}

	/**
	 * Reads a public Build field by name through reflection and returns its string form. It
	 * returns "" when the field is absent, null or unreadable, which keeps the signature format
	 * and the toLowerCase call safe from null.
	 */
	private static String getBuildProperty(String name) {
		String ret = "";
		try {
			Field localField = Build.class.getField(name);
			Build localBuild = new Build();
			if (localField != null) {
				Object localObject = localField.get(localBuild);
				if (localObject != null) {
					ret = localObject.toString();
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}

	public static int getSampleRate() {
		// Gives 8000 Hz in voice-command mode and 16000 Hz otherwise; the sampleRate field is not
		// consulted.
		return VoiceApplication.getInstance().isVoiceCommand() ? 8000 : 16000;
	}
	
	/**
	 * Returns ApnType.wifi when the connected network is wifi; otherwise it returns whatever the
	 * APN manager reports.
	 */
	public final ApnType getNetworkType(){
		//判断是否是wifi
		NetworkMonitor netMonitor = new NetworkMonitor(context);
		int connectedNetworkType = netMonitor.getConnectedNetworkType();
		if (connectedNetworkType == ConnectivityManager.TYPE_WIFI) {
			return ApnType.wifi;
		}else {
			//判断apn类型
			ApnMgr apnMgr = new ApnMgr(context);
			ApnType apnType = apnMgr.getApnType();
			return apnType;
		}
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final String getPhoneNumber() {
		return this.phoneNumber;
	}

	public final String getImsi() {
		return this.imsi;
	}

	public final String getImei() {
		return this.imei;
	}

	public final String getDeviceDescription() {
		return deviceDescription;
	}

	public final String getClientId() {
		return clientId;
	}

	/** The signed-in user's account id, or null before sign-in. */
	public final String getUserId() {
		String id = VoiceApplication.getInstance().getKsAccountId();
		// An empty account id is returned as null, the same as a missing one.
		return id == null || id.length() == 0 ? null : id;
	}
}
