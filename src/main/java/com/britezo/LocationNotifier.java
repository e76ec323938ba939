/*
 * Reacts to location-SDK proximity notifications by vibrating the device through the vibrator held
 * on the application.
 */
package com.britezo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public final class LocationNotifier extends BDNotifyListener {

	final VoiceApplication application;

	public LocationNotifier(VoiceApplication application) {
		super();
		this.application = application;
	}

	/**
	 * 收到位置提醒时振动1秒
	 */
	@Override
	public final void onNotify(BDLocation bdLocation, float distance) {
		application.mVibrator01.vibrate(1000);
	}
}
