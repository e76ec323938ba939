/*
 * Reports whether Android's Build class is readable; an Error while reading it yields false.
 */
package com.velvalia.hcicloudsdk.common.utils;

import android.os.Build;

public class PlantformUtil {

	public static boolean isAndroid() {
		boolean result = false;
		try {
			String androidVersion = Build.VERSION.SDK;
			result = true;
		} catch (Error e) {
			result = false;
		}
		return result;
	}
}
