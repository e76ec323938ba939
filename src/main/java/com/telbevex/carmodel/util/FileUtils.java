/*
 * Static helpers that build and check paths for the app's voice, audio and image files, in the
 * app's private files directory and on external storage. Paths on external storage go to the
 * TelbeVex and TelbeVexMusic folders. Several methods switch their base to /mnt/sdcard2/ when
 * ChannelConfig.isHdscChannel() is true. Most methods catch every exception, log it and report the
 * stack trace through AnalyticsFactory, then return a neutral value such as false, an empty string
 * or null instead of throwing. The file-creating methods delete any existing file of the same name
 * first, so a non-empty returned path names a newly created empty file.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.config.ChannelConfig;
import com.britezo.VoiceApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
	private static final String TAG = "FileUtils";
	// 10 MB
	private static final long MIN_FREE_SPACE_BYTES = 10485760L;

	/**
	 * Returns the TelbeVex folder under the reported external storage directory, or an empty
	 * string when storage is not mounted, so callers must handle an empty result.
	 */
	public static String getAppDirectory() {
		return isExternalStorageMounted() ? Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "TelbeVex" : "";
	}
	// 在内存中创建语音缓存文件
	public static String createPrivateFile(Context context, String fileName) {
		String outputFile = "";
		String path = context.getFilesDir().getAbsolutePath();
		// A null or empty name returns the empty string before anything on disk is touched.
		if (fileName == null || fileName.equals("")) {
			return outputFile;
		}
		try {
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(path + File.separator + fileName);
			// An existing file of that name is removed so that createNewFile can succeed; if
			// createNewFile still returns false, the empty string is returned.
			if (file.exists()) {
				file.delete();
			}
			if (!file.createNewFile()) {
				return outputFile;
			}
			outputFile = file.getPath();
		} catch (Exception e) {// NOSONAR No need to take action
		}
		return outputFile;
	}

	/**
	 * Returns true only when all six library files are present under SinceVoiceEngine in the
	 * private files directory; a single missing file gives false.
	 */
	public static boolean areVoiceEngineLibsPresent(Context c) {
		String soPath = c.getFilesDir().getAbsolutePath() + "/SinceVoiceEngine";
		String s1 = soPath + File.separator + "libBaiSong.n6.voclib.so";
		String s2 = soPath + File.separator + "libENG_Barron.n6.voclib.so";
		String s3 = soPath + File.separator + "libLetter_BaiSong.n6.voclib.so";
		String s4 = soPath + File.separator + "libLetter_XiXi.n6.voclib.so";
		String s5 = soPath + File.separator + "libENG_Xixi.n6.voclib.so";
		String s6 = soPath + File.separator + "libXiXi.n6.voclib.so";
		boolean filesExist = false;
		try {
			File f1 = new File(s1);
			File f2 = new File(s2);
			File f3 = new File(s3);
			File f4 = new File(s4);
			File f5 = new File(s5);
			File f6 = new File(s6);
			if (f1.exists() && f2.exists() && f3.exists() && f4.exists()
					&& f5.exists() && f6.exists()) {
				filesExist = true;
			}
		} catch (Exception e) {// NOSONAR
			filesExist = false;
		}

		return filesExist;
	}

	public static boolean fileExists(String filepath) {
		boolean fileExists = false;
		try {
			// A null or empty path gives false without touching the file system.
			if (isNonEmptyString(filepath)) {
				File file = new File(filepath);
				if (file.exists()) {
					fileExists = true;
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			VoiceApplication instance = VoiceApplication.getInstance();
			AnalyticsFactory.create().trackDuration(instance, TAG, CommonUtil2.stackTraceToString(e));
		}
		return fileExists;
	}

	public static void installApk(Context context, String path) {
		try {
			File file = new File(path);

			// A missing file makes the call do nothing; an existing one is handed to the system
			// installer through a file URI and the package-archive MIME type.
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed because context need not be an Activity, and starting an
				// activity from another kind of context without this flag throws.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		} catch (Exception e) {
			VoiceApplication instance = VoiceApplication.getInstance();
			AnalyticsFactory.create().trackDuration(instance, TAG, CommonUtil2.stackTraceToString(e));
		}
	}

	public static boolean isExternalStorageMounted() {
		boolean isMounted = false;
		try {
			// True only for MEDIA_MOUNTED; read-only, removed or other states give false.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				isMounted = true;
			}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			VoiceApplication instance = VoiceApplication.getInstance();
			AnalyticsFactory.create().trackDuration(instance, TAG, CommonUtil2.stackTraceToString(e));
		}
		return isMounted;
	}
	// 在外部存储创建文件夹
	public static boolean createExternalDir(String dirName) {
		boolean createdOrExists = false;
		if (isNonEmptyString(dirName) && isExternalStorageMounted()) {
			try {
				File file;
				// On the HDSC channel the folder sits under the fixed /mnt/sdcard2/ base instead
				// of the reported external storage directory.
				if(ChannelConfig.isHdscChannel()) {
					file = new File("/mnt/sdcard2/" + dirName);
				} else {
					file = new File(Environment.getExternalStorageDirectory()
							+ File.separator + dirName);
				}
				if (file.exists()) {
					createdOrExists = true;
				} else {
					// mkdir creates only the last path segment, so a nested dirName whose parents
					// are missing gives false.
					createdOrExists = file.mkdir();
				}
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
				VoiceApplication instance = VoiceApplication.getInstance();
				AnalyticsFactory.create().trackDuration(instance, TAG, CommonUtil2.stackTraceToString(e));
			}
		}
		return createdOrExists;
	}

	public static void deleteOldFiles(String path) {
		File folder;
		if(ChannelConfig.isHdscChannel()) {
			folder = new File("/mnt/sdcard2/" + path);
		} else {
			folder = new File(Environment.getExternalStorageDirectory() + File.separator + path);
		}
		File[] files1 = folder.listFiles();
		// listFiles returns null when the folder is missing or unreadable, and there is nothing
		// to delete then.
		if (files1 == null) {
			return;
		}
		// Deletes the first fifth of the listFiles array, and java.io.File does not define that
		// order. For example, 12 entries give round(2.4) = 2 deletions and 3 entries give 1, while
		// 1 or 2 entries give 0, so a small folder is left as it is.
		int deleteCount = Math.round(files1.length * 0.2f);
		File[] files = new File[deleteCount];
		System.arraycopy(files1, 0, files, 0, deleteCount);
		for (File file : files) {
			file.delete();
		}
	}

	// 检查磁盘空间
	public static boolean hasFreeSpace() {
		boolean hasSpace = false;
		try {
			File path = Environment.getExternalStorageDirectory();
			StatFs stats = new StatFs(path.getPath());
			long blockSize = stats.getBlockSize();
			long availBlocks = stats.getAvailableBlocks();
			stats.getBlockCount();
			// Free bytes are available blocks times block size, computed in long. With 4096-byte
			// blocks, 2560 free blocks is exactly 10485760 bytes and still gives false, because
			// the test is strictly greater.
			long availSize = availBlocks * blockSize;
			if (availSize > FileUtils.MIN_FREE_SPACE_BYTES) {
				hasSpace = true;
			}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			VoiceApplication instance = VoiceApplication.getInstance();
			AnalyticsFactory.create().trackDuration(instance, TAG, CommonUtil2.stackTraceToString(e));
		}
		return hasSpace;
	}

	// 删除语音文件
	public static boolean deleteFile(String outputFileName) {
		// A null or empty name and an already absent file both count as success; false comes only
		// from a failed delete or an exception.
		if (outputFileName == null || outputFileName.equals("")) {
			return true;
		}
		boolean bool = false;
		try {
			// The name is always resolved inside the TelbeVex folder of the reported external
			// storage directory.
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "TelbeVex" + File.separator
					+ outputFileName;
			File file = new File(path);
			if (file.exists()) {
				bool = file.delete();
			} else {
				bool = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

	// 创建音频文件
	public static String createOutputFile(String fileName) {
		String outputFile = "";
		if (fileName == null || fileName.equals("")) {
			return outputFile;
		}
		try {
			File file;
			// Names ending in .mp3 go to TelbeVexMusic, which follows the HDSC base; every other
			// name goes to TelbeVex under the reported external storage directory.
			if (fileName.endsWith(".mp3")) {
				if(ChannelConfig.isHdscChannel()) {
					file = new File("/mnt/sdcard2/" + "TelbeVexMusic");
				} else {
					file = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "TelbeVexMusic");
				}
			} else {
				file = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "TelbeVex");
			}

			if (!file.exists()) {
				// mkdirs creates any missing parents of the folder so that createNewFile below has
				// a directory to write into.
				file.mkdirs();
			}

			// The same extension test places the file inside the folder chosen above; for example,
			// song.mp3 off the HDSC channel becomes <external storage>/TelbeVexMusic/song.mp3.
			if (fileName.endsWith(".mp3")) {
				if(ChannelConfig.isHdscChannel()) {
					file = new File("/mnt/sdcard2/" + "TelbeVexMusic"
							+ File.separator + fileName);
				} else {
					file = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "TelbeVexMusic" + File.separator + fileName);
				}
			} else {
				file = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "TelbeVex" + File.separator + fileName);
			}


			// Replacing any existing file means each call starts a new empty file; an empty string
			// is returned if creation fails.
			if (file.exists()) {
				file.delete();
			}

			if (!file.createNewFile()) {
				return outputFile;
			}
			outputFile = file.getPath();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			VoiceApplication instance = VoiceApplication.getInstance();
			AnalyticsFactory.create().trackDuration(instance, TAG,
					CommonUtil2.stackTraceToString(e));
		}
		return outputFile;
	}

	public static boolean isNonEmptyString(final String text) {
		return (text != null && (!"".equals(text)));
	}

	public static String findCachedFile(String fileName) {
		String filePath = null;
		try {
			// fileName is looked up directly under AppConstants.appStoragePath; the full path is
			// returned if that file exists, otherwise null.
			filePath = AppConstants.appStoragePath + File.separator + fileName;
			File file = new File(filePath);
			if (file.exists()) {
				return filePath;
			}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			VoiceApplication instance = VoiceApplication.getInstance();
			AnalyticsFactory.create().trackDuration(instance, TAG,
					CommonUtil2.stackTraceToString(e));
		}
		return null;
	}

	/**
	 * Downscales the image at path by a power of two until neither side exceeds 300 px, then
	 * writes it as PNG to camear_temp.png in AppConstants.appStoragePath, leaving the source file
	 * unchanged.
	 */
	public static void compressImageToPng(String path) {

		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		if (!isNonEmptyString(path)) {
			return;
		}

		try {
			BitmapFactory.Options options = null;
			inputStream = new FileInputStream(path);
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This pass fills only outWidth and outHeight but consumes the stream, so the stream
			// is closed and reopened below for the real decode.
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			int dest = 300;
			int scale = 0;
			// Each step halves both sides. For 1200x900, 1200>>1 = 600 is still above 300 and
			// 1200>>2 = 300 is not, so scale is 2 and inSampleSize is 4.
			while (options.outWidth >> scale > dest || options.outHeight >> scale > dest) {
				scale++;
			}

			inputStream = new FileInputStream(path);
			options.inSampleSize = (int) Math.pow(2.0D, scale);
			options.inJustDecodeBounds = false;
			Bitmap filteredBitmap = BitmapFactory.decodeStream(inputStream, null, options);
			Log.d("bitmap ", filteredBitmap + "");
			// A failed decode returns before the output file is created, and the finally block
			// still closes the input stream.
			if(filteredBitmap == null) return;

			File file = new File(AppConstants.appStoragePath, "camear_temp.png");
			path = file.getAbsolutePath();
			outputStream = new FileOutputStream(path);

			filteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
		} finally {
			// Both streams are closed here on every path; the output is flushed first so that the
			// PNG bytes reach the file.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
			}
		}

	}

	/** fileExists under the name some callers use. */
	public static boolean isFileExists(String filepath) {
		return fileExists(filepath);
	}

	/** isNonEmptyString under the name some callers use. */
	public static boolean isNotEmpty(String text) {
		return isNonEmptyString(text);
	}
}
