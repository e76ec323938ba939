/*
 * Serves installed-app data and app-name lookup. Static helpers read installed packages from
 * PackageManager into JSON or SuggestItem lists, reusing SuggestItem's name, city and address for
 * label, package and normalized core name. A button's install state is judged in a fixed order
 * (installed, downloaded and not pending, pending, idle), either by posting Runnables to a Handler
 * or through InstallStatusTask; pending state lives in the shared installStates map. findAppCode
 * splits a phrase into words and asks searchAppCodes, which reads AppInfoDatabase, about runs of
 * words from longest to shortest.
 */
package com.telbevex.carmodel.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevex.carmodel.database.AppInfoDatabase;
import com.telbevex.carmodel.model.AppItem;
import com.telbevex.carmodel.model.SuggestItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.InstallManager;
import com.telbevex.carmodel.util.NameNormalizer;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppManager {
	/**
	 * Replaced by a new AppInfoDatabase on each searchAppCodes and matchesAppName call.
	 */
	private AppInfoDatabase database = null;
	private static AppManager instance = null;
	/**
	 * Maps a package name to a pending flag; isPending counts a package as pending only when its
	 * value's string form is "true".
	 */
	public static Map installStates = new HashMap(); // 安装进度监控

	private AppManager() {
	}

	// 根据包名构造应用信息，标签或核心名称为空时返回null
	public static SuggestItem buildSuggestItem(String pkgName) {
		SuggestItem item = null;
		// A missing package name gives null before PackageManager is asked.
		if (!FileUtils.isNotEmpty(pkgName)) {
			return null;
		}
		try {
			PackageManager pm = VoiceApplication.getInstance()
					.getPackageManager();
			// An unknown package throws here; the catch below reports it and item stays null.
			String appName = pm.getApplicationLabel(
					pm.getApplicationInfo(pkgName, 0)).toString();
			if (FileUtils.isNotEmpty(appName)) {
				String coreName = NameNormalizer.normalize(appName, true);
				if (FileUtils.isNotEmpty(coreName)) {
					item = new SuggestItem();
					item.name = appName;
					// city carries the package name and address the core name; searchAppCodes
					// reads database rows the same way, using city as the app code.
					item.city = pkgName;
					item.address = coreName;
				}
			}
		} catch (Exception e) {
			// Any failure is sent to a new tracker with the stack trace, and the method returns
			// null.
			AnalyticsFactory.create().trackDuration(
					VoiceApplication.getInstance(), "AppMgr",
					CommonUtil2.stackTraceToString(e));
		}
		return item;
	}

	/** buildSuggestItem under the name some callers use. */
	public final SuggestItem getAppInfo(String pkgName) {
		return buildSuggestItem(pkgName);
	}

	public static AppManager getInstance() {
		if (instance == null) {
			// Double-checked, so the lock is taken only while instance is still null.
			synchronized (AppManager.class) {
				if (instance == null) {
					instance = new AppManager();
				}
			}
		}
		return instance;
	}

	public static void updateStatusView(final TextView label,
			final AppItem appItem, final Handler myHandler) {
		// Order matters: a downloaded file counts only when its package is not pending, so an
		// unfinished download shows as pending. Each state posts one label Runnable and one
		// background Runnable to myHandler, which runs them on its own thread.
		if (InstallManager.isPackageInstalled(
				VoiceApplication.getInstance(), appItem.installPackageName)) {
			myHandler.post(new InstalledLabelUpdater(label));
			myHandler.post(new InstalledBackgroundUpdater(label));
		} else if (AppManager.isDownloaded(appItem.downloadUrl)
				&& !AppManager.isPending(appItem.packageName)) {
			myHandler.post(new UpdateLabelUpdater(label));
			myHandler.post(new UpdateBackgroundUpdater(label));
		} else if (AppManager.isPending(appItem.packageName)) {
			myHandler.post(new DownloadLabelUpdater(label));
			myHandler.post(new DownloadBackgroundUpdater(label));
		} else {
			myHandler.post(new IdleLabelUpdater(label));
			myHandler.post(new IdleBackgroundUpdater(label));
		}
	}

	public static void updateStatusAsync(TextView label, AppItem app,
			boolean isMain, ProgressBar pb) {
		// Returns at once; InstallStatusTask checks installation in the background and updates
		// label afterwards.
		new InstallStatusTask(app, label, isMain, pb).execute();
	}

	public static String getInstalledAppsJson() {
		String result = "";
		try {
			PackageManager pm = VoiceApplication.getInstance()
					.getPackageManager();
			List packages = pm.getInstalledPackages(0);
			int count = packages.size();

			// Builds {"apps":[{"app_name":...,"package_name":...}, ...]}; no packages gives "" and
			// a failure gives null.
			if (count > 0) {
				JSONArray appsArray = new JSONArray();
				for (int p = 0; p < count; p++) {
					PackageInfo packageInfo = (PackageInfo) packages.get(p);

					String appName = packageInfo.applicationInfo.loadLabel(pm)
							.toString();
					String packageName = packageInfo.packageName;
					JSONObject item = new JSONObject();
					item.put("app_name", appName);
					item.put("package_name", packageName);
					appsArray.put(item);
				}
				JSONObject appBox = new JSONObject();
				appBox.put("apps", appsArray);
				result = appBox.toString();
				return result;
			}
			return result;
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(
					VoiceApplication.getInstance(), "AppMgr",
					CommonUtil2.stackTraceToString(e));
		}
		return null;
	}

	public static List getInstalledApps() {
		try {
			PackageManager pm = VoiceApplication.getInstance()
					.getPackageManager();
			List packages = pm.getInstalledPackages(0);
			int count = packages.size();

			// Returns null, not an empty list, when no packages are found or anything fails. Each
			// item holds the label, package name, upper-cased core name and versionCode as text in
			// tag.
			if (count > 0) {
				List list = new ArrayList(0);
				for (int p = 0; p < count; p++) {
					PackageInfo packageInfo = (PackageInfo) packages.get(p);
					SuggestItem item = new SuggestItem();
					String appName = packageInfo.applicationInfo.loadLabel(pm)
							.toString();
					String packageName = packageInfo.packageName;
					String coreName = NameNormalizer
							.normalize(appName, false);
					item.name = appName;
					item.city = packageName;
					item.address = coreName.toUpperCase();
					item.tag = packageInfo.versionCode + "";
					list.add(item);
				}
				return list;
			} else {
				return null;
			}
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(
					VoiceApplication.getInstance(), "AppMgr",
					CommonUtil2.stackTraceToString(e));
			return null;
		}
	}
	
	public static boolean isInstalled(String pkgName) {
		String runningPkgName = findPackageName(pkgName);
		return (runningPkgName != null);
	}
	
	/**
	 * Matches by substring: the first package in PackageManager's order whose name contains
	 * pkgName wins, so "maps" matches "com.example.maps.lite", and an empty pkgName matches the
	 * first package.
	 */
	public static String findPackageName(String pkgName) {
		PackageManager pm = VoiceApplication.getInstance().getPackageManager();
		List packages = pm.getInstalledPackages(0);
		if (packages == null || packages.isEmpty())
			return null;
		for (int p = 0; p < packages.size(); p++) {
			PackageInfo packageInfo = (PackageInfo) packages.get(p);
			String packageName = packageInfo.packageName;
			if (packageName.contains(pkgName)) {
				return packageName;
			}
		}
		return null;
	}
	
	public static String getFileName(String url) {
		// With no slash lastIndexOf gives -1 and the whole url is kept; "a/b/app.apk" gives
		// "app.apk".
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Looks for the file under the TelbeVex folder in external storage, named by the last url
	 * segment.
	 */
	public static boolean isDownloaded(String url) {
		String path = getFileName(url);
		return new File(
				Environment.getExternalStorageDirectory() + File.separator
						+ "TelbeVex" + File.separator + path).exists();
	}

	public static boolean isPending(String pkg) {
		// A missing key gives null, whose string form "null" reads as not pending.
		return "true".equals(String.valueOf(installStates.get(pkg)));
	}

	/**
	 * Scans every database row whose whitespace-free core name contains word, keeping one entry
	 * per app_code; an exact core-name match drops the earlier entries and stops the scan. Returns
	 * "" with no match, the single object for one match, or {"more_app_code":[...]} for several.
	 */
	private String searchAppCodes(String word) {
		database = new AppInfoDatabase(
				VoiceApplication.getInstance());

		String appName;
		String coreName;
		String appCode;
		List appInfos = database.queryAppInfos();
		JSONArray arr = new JSONArray();
		JSONObject appJson = null;

		for (SuggestItem app : (List<SuggestItem>) appInfos) {
			appName = app.name;
			coreName = app.address;
			appCode = app.city;

			// contains is case-sensitive, so word and the stored core names must share case to
			// match.
			if (coreName.replaceAll("\\s+", "").contains(word)) {
				boolean exist = false;
				for (int i = 0; i < arr.length(); i++) {
					try {
						JSONObject jo = arr.getJSONObject(i);
						if (jo.get("app_code").equals(appCode)) {
							exist = true;
							break;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				if (!exist) {
					try {
						appJson = new JSONObject();
						appJson.put("app_name", appName);
						appJson.put("app_code", appCode);
						arr.put(appJson);
					} catch (JSONException e) {
						Log.d("Raphael.liu", "Exception:" + e.getMessage());
						e.printStackTrace();
					}

					// 完全匹配，放弃所有之前的结果
					if (coreName.replaceAll("\\s+", "").equals(word)) {
						arr = new JSONArray();
						try {
							appJson = new JSONObject();
							appJson.put("app_name", appName);
							appJson.put("app_code", appCode);
							arr.put(appJson);
							break;
						} catch (JSONException e) {
							Log.d("Raphael.liu", "Exception:" + e.getMessage());
							e.printStackTrace();
						}
					}
				}
			}
		}

		String outputAppJson = "";
		if (arr.length() == 1) {
			// appJson is the last object added, which, with one entry in arr, is that entry.
			outputAppJson = appJson.toString();
		} else if (arr.length() > 1) {
			JSONObject target = new JSONObject();
			try {
				target.put("more_app_code", arr);
				outputAppJson = target.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return outputAppJson;
	}

	/**
	 * Blank input never counts; otherwise true only when the trimmed word is one of the two camera
	 * words and matchesAppName finds no database app matching appNamePinyin.
	 */
	public final boolean matchesCamera(String word, String appNamePinyin) {
		int len = word.trim().length();
		if (len == 0)
			return false;
		String[] arr = { "相机", "照相机" };
		boolean cameraCheck = false;

		for (String temp : arr) {
			if (word.trim().equals(temp)) {
				if (!matchesAppName(appNamePinyin)) {
					cameraCheck = true;
				}
			}
		}
		return cameraCheck;
	}

	/**
	 * Tries contiguous runs of words from longest to shortest and stops at the first run length
	 * that yields any match. For "A B C" it searches "ABC", then "AB" and "BC", then "A", "B" and
	 * "C"; all results at one length are merged. Returns "" when nothing matches.
	 */
	public final String findAppCode(String strS) {
		final String s1 = strS.replaceAll("\\s+", "");
		final String s2 = s1.replaceAll("[0-9]", "").toUpperCase();
		int len_1 = s1.length();
		int len_2 = s2.length();

		// words
		String[] s4 = strS.replaceAll("[0-9]", "").toUpperCase().split("\\s+");
		// Digits are removed and words upper-cased; when splitting leaves no words, the whole
		// whitespace-free input is used as one word.
		if (s4.length == 0) {
			s4 = new String[] { strS.replaceAll("\\s+", "") };
		}
		int wordCount = s4.length;

		// phrases
		for (int i = wordCount; i > 0; i--) {
			boolean found = false;
			JSONArray arr = new JSONArray();
			JSONObject json = null;
			// 滑动窗口counts
			int windowCount = wordCount - i + 1;
			// A run of i words has wordCount - i + 1 start positions; 4 words with i = 2 give 3
			// windows: words 0-1, 1-2 and 2-3.
			for (int j = 0; j <= windowCount - 1; j++) {
				// 当前窗口
				int index = j + i - 1;

				StringBuffer sb = new StringBuffer(0);
				for (int k = j; k <= index; k++) {
					String temp = s4[k];
					sb.append(temp);
				}

				String result = searchAppCodes(sb.toString());
				if (result != null && !result.equals("")) {
					Log.d("Raphael.liu", "count:" + i + ",pos:" + j + ",match:"
							+ result);
				}
				if (result == null || result.equals("")) {
					continue;
				}

				try {
					json = new JSONObject(result);
					// Entries from every window at this length go into arr, while json keeps only
					// the last parsed result.
					if (json.has("more_app_code")) {
						String jsonArr = json.get("more_app_code").toString();
						JSONArray temp = new JSONArray(jsonArr);
						// 把一个phrase的匹配的结果，都加入一个数组
						for (int ii = 0; ii < temp.length(); ii++) {
							arr.put(temp.getJSONObject(ii));
						}
						found = true;
					} else {
						arr.put(json);
						found = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					found = true;
				}
			}// inner for

			// 倒序迭代过程中，找到结果，则停止迭代
			if (found) {
				// With at most one entry the last parsed object is returned as it is; otherwise
				// the merged array is wrapped under more_app_code.
				if (arr.length() <= 1) {
					return json.toString();
				} else if (arr.length() > 1) {
					JSONObject tragetJson = new JSONObject();
					try {
						tragetJson.put("more_app_code", arr);
						return tragetJson.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Strips digits, upper-cases and joins the words without spaces, then compares that, ignoring
	 * case, with each database core name stripped of whitespace; true if any one is equal.
	 */
	public final boolean matchesAppName(String s3) {
		final StringBuffer sb = new StringBuffer();
		final String s1 = s3.replaceAll("[0-9]", "").toUpperCase();
		final String[] s2 = s1.split("\\s+");
		String[] s4 = s2;
		if (s2.length == 0)
			s4 = new String[] { s3.replaceAll("\\s+", "") };

		for (int i = 0; i < s4.length; i++) {
			sb.append(s4[i]);
		}

		String coreName;
		List appList;

		database = new AppInfoDatabase(
				VoiceApplication.getInstance());
		appList = database.queryAppInfos();

		boolean matches = false;

		// 将数据库中应用的核心名称与用户说的应用名称匹配
		for (SuggestItem app : (List<SuggestItem>) appList) {
			coreName = app.address;
			if (coreName.replaceAll("\\s+", "").equalsIgnoreCase(
					sb.toString().trim())) {
				matches = true;
			}
		}

		return matches;
	}
}
