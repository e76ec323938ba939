package com.telbevex.carmodel.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

public final class ScreenBrightness {

	/**
	 * isAutoBrightness(Activity aty): determine if it is automatically adjust
	 * the brightness .<br/>
	 */
	public static boolean isAutoBrightness(Activity aty) {
		boolean automicBrightness = false;
		ContentResolver aContentResolver = aty.getContentResolver();
		try {
			automicBrightness = Settings.System.getInt(aContentResolver,
					"screen_brightness_mode") == 1;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		return automicBrightness;
	}

	/**
	 * getBrightness(Activity aty): returns the current screen brightness
	 * setting, or 0 if it cannot be read.<br/>
	 */
	public static int getBrightness(Activity aty) {
		int nowBrightnessValue = 0;
		ContentResolver aContentResolver = aty.getContentResolver();

		try {
			nowBrightnessValue = Settings.System.getInt(
					aContentResolver, "screen_brightness");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return nowBrightnessValue;
	}
}
