/*
 * A null-or-empty string test, plus native library loading where any failure is logged as a
 * warning instead of thrown.
 */
package com.velvalia.hcicloudsdk.common.utils;

public class SDKUtil {

	private static final String TAG = SDKUtil.class.getSimpleName();

	public static boolean isEmpty(String str) {
		if ((str == null) || "".equals(str)) {
			return true;
		}
		return false;
	}

	public static void loadLibraryIfExist(String lib) {
		try {
			System.loadLibrary(lib);
		} catch (Throwable t) {
			CloudLog.w(TAG, lib + " library not exist");
		}
	}
}
