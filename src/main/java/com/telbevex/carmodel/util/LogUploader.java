/*
 * Captures the device log to a file and uploads it to the server. enableLogging removes any old
 * file and starts logcat writing to logPath through shell commands. uploadLogInBackground starts a
 * LogUploadThread whose run calls sendLogToServer. That method gzips the file into a POST body and
 * deletes the file only when the server answers OK.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public final class LogUploader {
	private static LogUploader instance = null;
	private static Object lock = new Object();
	String logPath = FileUtils.getAppDirectory() + File.separator
			+ "telbevex.log";

	/**
	 * Lazily creates the one shared instance. The second null check inside the lock stops two
	 * racing callers from each creating an instance.
	 */
	public static LogUploader getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new LogUploader();
				}
			}
		}
		return instance;
	}
	
	private LogUploader() {
		
	}
	
	public void enableLogging(Context context) {
		ToastHelper2.getInstance(context).showMessage("已经打开日志记录功能，点击关闭开始上传");
		CommonUtil2.runShellCommand("rm -f " + logPath + " &");
		CommonUtil2.runShellCommand("logcat -f " + logPath + " &");
	
	}

	public void uploadLogInBackground(Context context) {
		ToastHelper2.getInstance(context).showMessage("正在上传日志");
		LogUploadThread run = new LogUploadThread(this,context);
		run.start();
	}

	public void sendLogToServer(Context context) {
		String URL = AppConstants.SERVER + "/car/LogSrv?imsi=12384791341";
		// Returns without any message when there is no connection or no log file.
		if (!NetworkUtil2.isWifiOrAnyConnected(context))
			return;
		InputStream in = null;
		try {
			File file = new File(logPath);
			if (!file.exists())
				return;
			in = new FileInputStream(file);
			HttpURLConnection con = (HttpURLConnection) new URL(URL)
					.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "multipart/form-data;");
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);

			DataOutputStream out = new DataOutputStream(
					con.getOutputStream());

			GZIPOutputStream gos = new GZIPOutputStream(out);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				gos.write(buffer, 0, len);

			}
			gos.flush();
			// Closing the gzip stream writes its trailer and closes the connection's output, which
			// ends the request body before the response is read.
			gos.close();
		
			InputStream inputStream = con.getInputStream();
			InputStreamReader is = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(is);
			String result = "";
			String line = null;
			Log.v(AppConstants.logTag, "read complete time is  "
					+ System.currentTimeMillis());
			// Lines are joined without separators, so only a response whose text is exactly OK
			// counts as success.
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			is.close();
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (result.equals("OK")) {
				ToastHelper2.getInstance(context).showMessage("上传日志成功");
				CommonUtil2.runShellCommand("rm -f " + logPath + " &");
			} else
				ToastHelper2.getInstance(context).showMessage("上传日志失败");
		} catch (Exception e) {
			// On any failure the stack trace is reported, no message is shown, and the log file is
			// kept.
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "LogUtil",
					 CommonUtil2.stackTraceToString(e));
		} finally {
			if(in!=null)
				{
				try {
					in.close();
				} catch (Exception e) {
			
				}
				
			}
		}
	
	}

}
