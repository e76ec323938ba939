/*
 * Switches network connections off. applyNetworkOff disables Wi-Fi when Wi-Fi is connected and
 * CommonUtil2.isMicOn() is true, and turns mobile data off when mobile data is connected and
 * CommonUtil2.isAutoStartOn() is true.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiDataSwitcher {

	/**
	 * 网络控制器
	 */
	private NetworkServices services;

	private Context context;

	public WifiDataSwitcher(Context context) {
		this.services = new NetworkServices(context);
		this.context = context;
	}

	public final void applyNetworkOff() {
		WifiManager wifi = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);

		if (NetworkUtil2.isWifiConnected(context) && CommonUtil2.isMicOn()) {
			wifi.setWifiEnabled(false);
		}

		if (NetworkUtil2.isMobileConnected(context) && CommonUtil2.isAutoStartOn()) {
			NetworkUtil2.toggleMobileData(false, context);
		}
	}
}
