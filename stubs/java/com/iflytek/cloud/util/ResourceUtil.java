// Stand-in for the iFlytek MSC SDK's ResourceUtil: names engine resource files for setParameter.
// An assets resource is named by its standard Android asset URL.
package com.iflytek.cloud.util;

import android.content.Context;

public final class ResourceUtil {
	/** Where a resource file lives. */
	public enum RESOURCE_TYPE {
		assets
	}

	private ResourceUtil() {
	}

	/** @param path the file's path inside the given place, e.g. "ivw/wake.jet" */
	public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
		return "file:///android_asset/" + path;
	}
}
