/*
 * Background thread with the same request flow as ServerRequestThread22, but it passes the reply
 * to ShowResultRunnable along with the caller's showResult flag, so a blank reply is dropped
 * silently. Failures post ShowErrorNotice and an analytics report. The finally block releases the
 * connection and queues DismissAndWakeupTask after the result or error runnable.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

final class ServerRequestThread3 extends Thread {

	private final String			serverUrl;
	private final String			requestText;
	/**
	 * Passed unchanged as the second argument of parseResult.
	 */
	private final boolean showResult;
	private final LoadingDialog		dialog;
	final VoiceSearchActivity activity;

	ServerRequestThread3(VoiceSearchActivity activity, String pServerUrl, String pRequestText,
			LoadingDialog pDialog,boolean pShowResult) {
		this.activity = activity;
		this.serverUrl = pServerUrl;
		this.requestText = pRequestText;
		this.dialog = pDialog;
		this.showResult = pShowResult;
	}

	@Override
	public void run() {
		NetworkUtil2 control = null;
		try {
			control = new NetworkUtil2(this.serverUrl);
			control.connect();
			control.getOutput().write(requestText.getBytes("utf-8"));

			final String content = control.readResponse();
			Log.i(AppConstants.logTag, "content:" + requestText + ",return:" + content);
			activity.runOnUiThread(new ShowResultRunnable(this, content, this.showResult));

		} catch (Exception e) {
			activity.runOnUiThread(new ShowErrorNotice(this));
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		} finally {

			// control stays null if the NetworkUtil2 constructor throws, and in that case release
			// is skipped.
			if (control != null)
				control.release();
			activity.runOnUiThread(new DismissAndWakeupTask(this, dialog));

		}
	}

}
