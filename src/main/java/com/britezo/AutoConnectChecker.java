/*
 * Decides whether mobile data stays on. If the last recorded use is within the application's
 * delay_time, it posts a fresh checker to run again after that delay. Otherwise it turns the
 * network off, clears the "aoto_connect_mobile" preference and tells the application that
 * auto-connect is off.
 */
package com.britezo;

import android.os.Handler;

import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.WifiDataSwitcher;

import java.util.Date;

final class AutoConnectChecker implements Runnable {
	final VoiceApplication application;

	AutoConnectChecker(VoiceApplication application) {
		this.application = application;
	}

	public final void run() {
		long curTime = new Date().getTime();
		long lastTime = ContactManager2.getInstance().getLastUseTime();
		// A lastTime of zero or less counts as no recorded use, so the network is switched off
		// straight away.
		if (lastTime > 0L && (curTime - lastTime) < application.delay_time) {
			// 当前时间与上次使用时间相差小于延迟自动断开连接时间间隔，则继续验证
			new Handler().postDelayed(new AutoConnectChecker(application),
					application.delay_time);
		} else {
			WifiDataSwitcher wifiDataSwitcher = new WifiDataSwitcher(
					VoiceApplication.getInstance());
			wifiDataSwitcher.applyNetworkOff();

			application.settings.edit()
					.putBoolean("aoto_connect_mobile", false)
					.commit();
			application.setAutoConnOff();
		}
	}
}
