/*
 * Checks through PackageManager whether a package is installed and reads its version code. The
 * static check takes its Context as an argument, while the version lookup uses the Context given
 * to the constructor.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.britezo.VoiceApplication;

import java.util.List;

public final class InstallManager {
	private Context context = null;

	public InstallManager(final Context aContext) {
		context = aContext;
	}

	public static boolean isPackageInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
        	// A package that is not installed makes getPackageInfo throw; the exception is
        	// reported to analytics and packageInfo stays null, so false is returned.
        	packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
        	VoiceApplication instance = VoiceApplication.getInstance();
			AnalyticsFactory.create().trackDuration(instance, "InstallManager", CommonUtil2.stackTraceToString(e));
        }
        
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
	
	public int getInstalledVersionCode(String packageName) {
		PackageManager pm = context.getPackageManager();
		// Scans every installed package in turn and returns the versionCode of the first exact
		// name match, or -1 when none matches.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equals(packageName)) {
				return packageInfo.versionCode;
			}
		}
		return -1;
	}
}
