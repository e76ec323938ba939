package com.britezo.util;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.util.NetworkUtil2;

/**
 * Switches mobile data on for a request when no network is up.
 */
public final class MobileDataMgr {

	private final VoiceApplication application;

	public MobileDataMgr(VoiceApplication application) {
		this.application = application;
	}

	/**
	 * Turns mobile data on when neither Wi-Fi nor mobile data is connected, and waits up to
	 * timeout milliseconds for the connection. The application then switches it off again after
	 * its delay.
	 */
	public void ConnectMobile(int timeout) {
		if (NetworkUtil2.isWifiOrAnyConnected(application)) {
			return;
		}
		NetworkUtil2.toggleMobileData(true, application);
		application.activeNetwork();
		try {
			for (int waited = 0; waited < timeout && !NetworkUtil2.isMobileConnected(application); waited += 100) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
