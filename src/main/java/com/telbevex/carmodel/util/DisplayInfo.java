/*
 * Reads the screen density and density DPI once, when the class is first used, from
 * VoiceApplication's display metrics.
 */
package com.telbevex.carmodel.util;

import android.util.DisplayMetrics;

import com.britezo.VoiceApplication;

public final class DisplayInfo {

	public static float density = 0;
	public static int densityDpi = 0;

	static {
		DisplayMetrics metrics = VoiceApplication.getInstance().getApplicationContext()
				.getResources().getDisplayMetrics();
		densityDpi = metrics.densityDpi;
		density = metrics.density;
	}
}
