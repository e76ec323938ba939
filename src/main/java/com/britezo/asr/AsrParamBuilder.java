/*
 * Builds the comma-separated key=value init string for the recognition engine from the device's
 * network type, IMEI and IMSI, its session key, and a server URL chosen by the phone operator
 * type.
 */
package com.britezo.asr;

import com.telbevex.carmodel.common.AppConstants;

import android.content.Context;
import android.util.Log;

import com.britezo.DeviceInfo;
import com.britezo.apn.TelephonyInfo;

public final class AsrParamBuilder {

	public static String buildParams(Context context, DeviceInfo config) {
		StringBuilder builder = new StringBuilder();

		String networkType = config.getNetworkType().toString();

		// A network type whose name is "net", in any case, means no proxy; any other type name is
		// sent as the proxy value.
		if (networkType.equalsIgnoreCase("net")) {
			builder.append("wap_proxy=").append("none").append(",");
		} else
			builder.append("wap_proxy=").append(networkType).append(",");

		builder.append("auth=").append("1").append(",");
		builder.append("usr=").append(config.getImei()).append("|").append(
				config.getImsi()).append(",");
		builder.append("appid=").append(config.getSessionKey()).append(",");
		builder.append("server_url=");

		TelephonyInfo info = new TelephonyInfo(context);
		// The three recognized operator types all get the shared server's index page; any other
		// operator type gets a fixed development URL.
		switch (info.getOperatorType()) {
		case China_Mobile:
			builder.append(AppConstants.SERVER + "/index.htm");
			break;
		case China_Unicom:
			if (info.getNetworkType() < 3)
				builder.append(AppConstants.SERVER + "/index.htm");
			else
				builder.append(AppConstants.SERVER + "/index.htm");
			break;
		case China_Telecom:
			builder.append(AppConstants.SERVER + "/index.htm");
			break;
		default:
			builder.append("http://dev.voicecloud.cn/index.htm");
			break;
		}

		builder.append(",timeout=10000\ufffd\ufffd");

		String ret = builder.toString();
		Log.d("ServerConfig", "Init param length = " + ret.length());

		return ret;
	}
}
