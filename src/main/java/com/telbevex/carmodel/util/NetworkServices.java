/*
 * Looks up the telephony and connectivity system services from a context once, at construction,
 * and keeps both in final fields; the class is visible only inside its package.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

final class NetworkServices {

	private final ConnectivityManager connectivityManager;

	private final TelephonyManager telephonyManager;

	public NetworkServices(final Context context) {

		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

	}

}
