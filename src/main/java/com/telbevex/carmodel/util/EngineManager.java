/*
 * Decides whether the offline speech engine is installed by checking for fixed sets of file names
 * in two places: the app's native library dir and files/SinceVoiceEngine, where downloaded engine
 * archives are unpacked. ensureEngine combines these checks to prompt for a download, and
 * getDownloadUrl picks which archive is still needed. getActiveEnginePath and getEngineDirectory
 * choose a directory to load from, and copyEngineAssets copies bundled files from assets into the
 * files dir. The singleton holds only the name sets, so every answer reflects the files on disk at
 * the time of the call.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.service.DownloadService;
import com.telbevex.carmodel.view.EngineDownloadDialog;
import com.britezo.VoiceApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EngineManager {

	private static EngineManager instance = null;
	/**
	 * The name sets the checks compare against; fullEngineFiles includes all three xiaoKunLibs
	 * names and the seed file.
	 */
	private String[] xiaoKunLibs, baiSongLibs, fullEngineFiles, seedFiles;
	private static Object lock = new Object();

	private EngineManager() {
		xiaoKunLibs = new String[]{"libXiaoKun.n6.voclib.so", "libENG_XiaoKun.n6.voclib.so", "libLetter_XiaoKun.n6.voclib.so"};

		baiSongLibs = new String[]{"libBaiSong.n6.voclib.so", "libENG_Barron.n6.voclib.so", "libLetter_BaiSong.n6.voclib.so",
				"libLetter_XiXi.n6.voclib.so", "libENG_Xixi.n6.voclib.so", "libXiXi.n6.voclib.so"};

		fullEngineFiles = new String[]{"libENG_XiaoKun.n6.voclib.so", "libfdecode.so", "libgrm_decoder.conf.so",
				"libhci_asr_local_recog.so", "libispkgram_src.dat.so", "libispk_aux.dat.so", "libispk_dnn.dat.so",
				"libispk_g2p.dat.so", "libLetter_XiaoKun.n6.voclib.so", "libXiaoKun.n6.voclib.so"};

		seedFiles = new String[]{"libispkgram_src.dat.so"};
	}

	/**
	 * Double-checked creation under lock; every later call returns the same instance.
	 */
	public static EngineManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new EngineManager();
				}
			}
		}
		return instance;
	}

	/**
	 * True when every name exists under dir, and also for an empty array; the loop stops at the
	 * first missing file. An exception is reported to analytics and skipped, leaving the result
	 * unchanged for that file.
	 */
	private static boolean allFilesExist(Context context, String dir, String[] fileNames) {
		boolean exists = true;
		for (int i = 0; i < fileNames.length; ++i) {
			File file = new File(dir + File.separator + fileNames[i]);
			try {
				if (!file.exists()) {
					exists = false;
					break;
				}
			} catch (Exception e) {
				AnalyticsFactory.create().reportError(context.getApplicationContext(),
						"DownLoadOfflineDataUtil", CommonUtil2.stackTraceToString(e));
			}
		}
		return exists;
	}

	public static void showEngineDialog(Context context) {
		EngineDownloadDialog dialog = new EngineDownloadDialog(context);
		dialog.configureEngine(10);
		dialog.show();
	}

	/**
	 * Starts DownloadService with the URL from getDownloadUrl, file name engine.zip, id 10 and
	 * type 1; DownloadHandler's error path checks for item id 10.
	 */
	public static void startEngineDownload(Context context) {
		String engineUrl = EngineManager.getInstance().getDownloadUrl(context);
		String engineName = context.getString(R.string.default_engine_name);
		String engineText = context.getString(R.string.downloadtext);
		String engineTitle = context.getString(R.string.downloadtitle);

		Intent serviceIntent = new Intent(context, DownloadService.class);
		serviceIntent.putExtra("DOWNLOAD_TTS_ENGIN_URL", engineUrl);
		serviceIntent.putExtra("DOWNLOAD_TTS_ENGIN_PATH", "engine.zip");
		serviceIntent.putExtra("DOWNLOAD_TTS_ENGIN_ID", 10);
		serviceIntent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", engineName);
		serviceIntent.putExtra("DOWNLOAD_TTS_ENGIN_TYPE", 1);
		context.startService(serviceIntent);
	}

	private boolean hasAppLibs(Context context) {
		return allFilesExist(context, getAppLibDir(context), xiaoKunLibs);
	}

	private boolean hasEngineLibsInFiles(Context context) {
		return allFilesExist(context, getEngineFilesDir(context), xiaoKunLibs);
	}

	private boolean hasFullEngineFiles(Context context) {
		return allFilesExist(context, getEngineFilesDir(context), fullEngineFiles);
	}

	private boolean hasAnyEngineLibs(Context context) {
		return hasAppLibs(context) || hasEngineLibsInFiles(context);
	}

	private boolean hasBaseEngine(Context context) {
		return allFilesExist(context, getEngineFilesDir(context), seedFiles);
	}

	private static String getEngineFilesDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/SinceVoiceEngine";
	}

	/**
	 * This path ends with a separator and allFilesExist adds another; java.io.File collapses the
	 * doubled slash.
	 */
	private static String getAppLibDir(Context context) {
		return "/data/data/" + context.getPackageName() + "/lib/";
	}

	public final boolean isEngineComplete(Context context) {
		return allFilesExist(context, getEngineFilesDir(context), fullEngineFiles);
	}

	public final boolean checkEngine(final Context context, Handler handler) {
		return ensureEngine(context, handler, true);
	}

	/**
	 * With checkAll true, only baiSongLibs in the files dir are required; with false, a minimal
	 * engine plus xiaoKunLibs in either dir are required. When something is missing, a running
	 * download only shows a toast, a null handler shows the dialog at once, and a non-null handler
	 * posts an EngineStarter. Returns whether anything was missing, even when only the toast
	 * appeared.
	 */
	public final boolean ensureEngine(final Context context, Handler handler, boolean checkAll) {
		boolean needPrompt = false;

		if (checkAll) {
			needPrompt = !hasVoiceLibs(context);
		} else {
			needPrompt = !hasMinimalEngine(context) || !hasAnyEngineLibs(context);
		}

		if (needPrompt) {
			if (VoiceApplication.getInstance().isDownloadingOfflineEngine()) {
				ToastHelper2.getInstance(context).showMessage(context.getString(R.string.engine_downloading));
			} else if (handler == null) {
				showEngineDialog(context);
			} else {
				handler.postDelayed(new EngineStarter(this, context), 0);
			}
		}

		return needPrompt;
	}

	public final boolean hasVoiceLibs(Context context) {
		return allFilesExist(context, getEngineFilesDir(context), baiSongLibs);
	}

	/**
	 * Ready means xiaoKunLibs are in either dir and baiSongLibs are in the files dir.
	 */
	public final boolean isReady(Context context) {
		return hasAnyEngineLibs(context) && hasVoiceLibs(context);
	}

	public final boolean hasMinimalEngine(Context context) {
		return hasBaseEngine(context) || allFilesExist(context, getAppLibDir(context), seedFiles);
	}

	/**
	 * False only when the files dir already holds both xiaoKunLibs and the seed file;
	 * copyEngineAssets uses this to skip a copy already done.
	 */
	public final boolean isRemovable(Context context) {
		return !(hasEngineLibsInFiles(context) && hasBaseEngine(context));
	}

	/**
	 * Example: with the seed file and xiaoKunLibs present but baiSongLibs missing,
	 * engine_new3.1.zip is chosen. With nothing installed, hasLiteEngine is false and the full set
	 * is missing, so lingyun_engine.zip is chosen. When neither case applies, the URL stays empty.
	 */
	public final String getDownloadUrl(Context context) {
		String downloadUrl = "";

		boolean hasLiteEngine = hasMinimalEngine(context) && hasAnyEngineLibs(context);
		if (hasLiteEngine && !hasVoiceLibs(context)) { //Only voice pack is need
			downloadUrl = AppConstants.SERVER + "/engine_new3.1.zip";
		} else if (!hasFullEngineFiles(context)) {
			downloadUrl = AppConstants.SERVER + "/lingyun_engine.zip";
		}

		return downloadUrl;
	}

	/**
	 * Get directory for current active engine.
	 * 
	 * @param context
	 * @return path for current active engine.
	 */
	public final String getActiveEnginePath(final Context context) {
		String activePath = null;

		final String appLibPath = getAppLibDir(context);
		final String enginePath = getEngineFilesDir(context);

		final SharedPreferences preferences = context.getSharedPreferences(
				AppConstants.settingsKey, 0);
		final int selectedPerson = preferences.getInt(
				AppConstants.voiceLingyunPersonKey, 0);
		// voiceLingyunPersonKey defaults to 0. Values 1 and 2 need baiSongLibs in the files dir.
		// Value 0 starts from the app lib dir and lets the files dir override it when it holds
		// xiaoKunLibs or the full set. Any other value, or nothing found, returns null.
		switch (selectedPerson) {
		case 1:
		case 2:
			if (hasVoiceLibs(context)) {
				activePath = enginePath;
			}
			break;
		case 0:
			if (hasAppLibs(context)) {
				activePath = appLibPath;
			}
			if (hasEngineLibsInFiles(context)) {
				activePath = enginePath;
			}
			if (hasFullEngineFiles(context)) {
				activePath = enginePath;
			}
			break;
		}

		return activePath;
	}

	/**
	 * Takes the app lib dir whenever xiaoKunLibs exist in either location; the files dir replaces
	 * it if the seed file or the full set is there. Returns null when neither condition holds.
	 */
	public final String getEngineDirectory(Context context) {
		String enginePath = null;

		String appLibDir = getAppLibDir(context);
		String engineFilesDir = getEngineFilesDir(context);

		if (hasAnyEngineLibs(context)) {
			enginePath = appLibDir;
		}
		if (hasBaseEngine(context) || hasFullEngineFiles(context)) {
			enginePath = engineFilesDir;
		}

		return enginePath;
	}

	public final boolean checkEngineSilently(Context context) {
		return ensureEngine(context, null, false);
	}

	/**
	 * synchronized so that concurrent callers do not write the same files at once. Copies only
	 * when both isRemovable and isReady hold.
	 */
	public final synchronized void copyEngineAssets(Context context) {
		Log.d("DownLoadOfflineDataUtil", "start remove");
		if (!isRemovable(context)) {
			Log.d("DownLoadOfflineDataUtil", "has remove");
			return;
		}

		if (!isReady(context)) {
			Log.d("DownLoadOfflineDataUtil", "still down loading");
			return;
		}

		String destDir = context.getFilesDir().getAbsolutePath() + File.separator + "SinceVoiceEngine";
		File destFileDir = new File(destDir);
		if (!destFileDir.exists()) {
			destFileDir.mkdirs();
		}

		// These four names are exactly xiaoKunLibs plus seedFiles, so once all are copied
		// isRemovable becomes false and later calls return early.
		final String[] assetFileNames = {
				"libENG_XiaoKun.n6.voclib.so",
				"libispkgram_src.dat.so",
				"libLetter_XiaoKun.n6.voclib.so",
				"libXiaoKun.n6.voclib.so"
		};

		File outFile = null;
		try {
			for (String fileName : assetFileNames) {
				InputStream in = context.getAssets().open(fileName);
				outFile = new File(destDir + File.separator + fileName);

				if (!outFile.exists()) {
					outFile.createNewFile();
				}
				// Existing files are overwritten; the 1 MiB buffer is filled and written until
				// read returns no more bytes.
				OutputStream out = new FileOutputStream(outFile);
				byte[] buffer = new byte[1024 * 1024];
				while (true) {
					int size = in.read(buffer);
					if (size > 0) {
						out.write(buffer, 0, size);
					} else {
						break;
					}
				}
				in.close();
				out.close();
				// Reset after each successful copy, so on IOException only the file being written
				// is deleted; files already copied stay, and the remaining ones are skipped.
				outFile = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (outFile != null) {
				outFile.delete();
			}
		} finally {
			Log.d("DownLoadOfflineDataUtil", "end remove");
		}
	}
}
