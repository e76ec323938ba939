/*
 * Keeps message audio as private app files named after the message id plus ".mp3", and downloads
 * any that are missing. fetchAudioPath first tests whether the file exists by opening it. Only
 * when that open throws FileNotFoundException does it post the id and text to one of two
 * configured endpoints and copy a non-empty response into the file. cacheExists runs the same test
 * without downloading. Both methods send caught errors to the analytics logger.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Both helpers reach files through openFileInput, so names resolve inside the app's private files
 * directory.
 */
public final class AudioCache {

	/**
	 * fetchAudioPath(Context context, String id, String txt, int messageType)
	 * <br/>
	 * Returns the name of the cached audio file for the message, downloading
	 * it first when it is missing; returns an empty string on failure.
	 */
	public static String fetchAudioPath(Context context, String id,
			String txt, int messageType) {
		// The empty string is the failure result. It also stays empty when txt is null or empty,
		// because then no lookup or download happens.
		String audioPath = "";
		try {
			String fName;
			if (id != null && !id.equals("")) {
				fName = id;
			} else {
				// With no id, the current time in milliseconds becomes the name, such as
				// 1234567890.mp3, so each such call gets a fresh file.
				Long tsLong = System.currentTimeMillis();
				fName = tsLong.toString();
			}
			if (txt != null && !txt.equals("")) {
				// Only FileNotFoundException sets this flag. Any other open error leaves it false,
				// so that call neither returns a path nor downloads.
				boolean bFileNotExsit = false;
				FileInputStream fin = null;
				try {
					// Opening the file is only an existence test: the stream is closed in finally
					// and never read.
					fin = context.openFileInput(fName + ".mp3");
					audioPath = fName + ".mp3";
				} catch (FileNotFoundException fe) {
					audioPath = "";
					bFileNotExsit = true;
				} catch (Exception e) {
					AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "AudioUtil",
							CommonUtil2.stackTraceToString(e));
				} finally {
					try {
						if (fin != null) {
							fin.close();
						}
					} catch (Exception e) {
						throw e;
					}
				}

				Log.d("AudioUtil", "bFileNotExsit is " + bFileNotExsit);
				if (bFileNotExsit) {
					Log.d(AppConstants.logTag, id + ".mp3 not exsit.");
					// The body's fields are joined with "&", e.g. id "7", txt "hi" gives
					// "MSG_ID=7&MSG=hi".
					String POST_JSON = "MSG_ID=" + id + "&MSG=" + txt;
					NetworkUtil2 http = null;
					String requestUrl = AppConstants.audioByTxtUrl;
					// A messageType of 1 selects the alternative endpoint; every other value uses
					// the default one.
					if (messageType == 1) {
						requestUrl = AppConstants.audioByTxtAltUrl;
					}
					OutputStream fos = null;
					ByteArrayOutputStream baos = null;
					ByteArrayInputStream in = null;
					try {
						http = new NetworkUtil2(requestUrl, 30000);
						http.connect();
						// The whole body is written before readBytes, which hands back the
						// complete response held in memory.
						http.getOutput().write(POST_JSON.getBytes("utf-8"));
						baos = http.readBytes();
						// An empty response creates no file and leaves the path empty, so a later
						// call will try the download again.
						if (baos.size() > 0) {
							fos = context.openFileOutput(fName + ".mp3",
									Context.MODE_PRIVATE);
							// The in-memory response is copied to the private file in chunks of
							// AppConstants.bufferSize bytes.
							byte buffer[] = new byte[AppConstants.bufferSize];
							int len = -1;
							in = new ByteArrayInputStream(baos.toByteArray());
							while ((len = in.read(buffer, 0, buffer.length)) != -1) {
								fos.write(buffer, 0, len);
							}
							// The path is set only after the last chunk is written. An exception
							// during the copy clears it again in the catch.
							audioPath = fName + ".mp3";
						}
					} catch (Exception e) {
						Log.d("AudioUtil", e.toString());
						AnalyticsFactory.create().logError(context, "AudioUtil",
								CommonUtil2.stackTraceToString(e));
						audioPath = "";
					} finally {
						// Cleanup closes the file, then both streams, then releases the
						// connection. A failure here also clears audioPath, even after a complete
						// write.
						try {
							if (fos != null) {
								fos.close();
							}
							if (in != null) {
								in.close();
							}
							if (baos != null) {
								baos.close();
							}
							if (http != null) {
								http.release();
							}
						} catch (Exception e) {
							Log.d("AudioUtil", e.toString());
							AnalyticsFactory.create().logError(context, "AudioUtil",
									CommonUtil2.stackTraceToString(e));
							audioPath = "";
						}
					}
				}
			}

		} catch (Exception e) {
			Log.d("AudioUtil", e.toString());
			AnalyticsFactory.create().logError(context, "AudioUtil",
					CommonUtil2.stackTraceToString(e));
			audioPath = "";
		}
		// Returns only the file name, not a full path. For example, id "7" gives "7.mp3".
		return audioPath;

	}

	/**
	 * Only looks up the file when isNonEmptyString returns true for the name.
	 */
	public static boolean cacheExists(String fileName) {
		boolean exists = false;
		if (FileUtils.isNonEmptyString(fileName)) {
			FileInputStream fis = null;
			try {
				// The caller passes the name without a suffix, and ".mp3" is appended to match the
				// names fetchAudioPath writes. An unexpected error leaves the result false.
				fis = VoiceApplication.getInstance().openFileInput(
						fileName + ".mp3");
				exists = true;
			} catch (FileNotFoundException fe) {
				exists = false;
			} catch (Exception e) {
				Log.d("AudioUtil", e.getMessage());
				AnalyticsFactory.create().logError(VoiceApplication.getInstance(),
						"AudioUtil", CommonUtil2.stackTraceToString(e));
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					Log.d("AudioUtil", e.getMessage());
					AnalyticsFactory.create().logError(VoiceApplication.getInstance(),
							"AudioUtil", CommonUtil2.stackTraceToString(e));
				}
			}
		}
		return exists;
	}
}
