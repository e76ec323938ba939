/*
 * Background thread that writes requestText as UTF-8 to serverUrl, reads the reply and hands it to
 * the UI thread through ParseResultOrNotify. On any exception it posts a network-error notice and
 * reports to analytics. The finally block releases the connection and then queues
 * DismissAndWakeupLogged, so cleanup runs after the result or error runnable.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

final class ServerRequestThread22 extends Thread {

	private final String			serverUrl;
	private final String			requestText;
	private final LoadingDialog		dialog;
	final VoiceSearchActivity activity;

	ServerRequestThread22(VoiceSearchActivity activity, String pServerUrl, String pRequestText,
			LoadingDialog pDialog) {
		this.activity = activity;
		this.serverUrl = pServerUrl;
		this.requestText = pRequestText;
		this.dialog = pDialog;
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
			activity.runOnUiThread(new ParseResultOrNotify(this,content));

		} catch (Exception e) {
			activity.runOnUiThread(new ShowErrorNotice2(this));
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		} finally {

			// control stays null if the NetworkUtil2 constructor throws, and in that case release
			// is skipped.
			if (control != null)
				control.release();
			activity.runOnUiThread(new DismissAndWakeupLogged(this,dialog));

		}
	}

}
