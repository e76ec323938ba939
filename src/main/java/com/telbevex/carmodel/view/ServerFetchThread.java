/*
 * Background request that connects to validUserUrl with a 5000 timeout, writes one NUL byte and
 * reads the reply. It then dismisses the loading dialog and posts a task on uiHandler. A reply of
 * "Fail" posts downloadTask with the error message id, an empty reply posts downloadTask with the
 * timeout id, and anything else posts refreshTask.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

// 请求服务器并根据返回结果刷新界面
final class ServerFetchThread extends Thread {
	final SettingsActivity activity;

	ServerFetchThread(SettingsActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		NetworkUtil2 localNetworkUtil = null;
		// Starts empty, so any exception before the read lands in the timeout branch below.
		String data = "";
		try {
			localNetworkUtil = new NetworkUtil2(AppConstants.validUserUrl, 5000);
			localNetworkUtil.connect();
			localNetworkUtil.getOutput().write("\000".getBytes("utf-8"));
			data = localNetworkUtil.readResponse();
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "SettingsActivity",
					CommonUtil2.stackTraceToString(e));
		} finally {
			// Released in finally so the connection is let go after both success and exceptions;
			// null when the constructor itself threw.
			if (localNetworkUtil != null)
				localNetworkUtil.release();
		}
		// Dismissed from this worker thread before the result is posted to the UI.
		if (this.activity.loadingDialog != null)
			this.activity.loadingDialog.dismiss();
		
		if (data.equals("Fail")) {
	
			this.activity.defaultMessageId = R.string.error_msg;
			this.activity.uiHandler.post(this.activity.downloadTask);
		} else if (data.equals("")) {
			this.activity.defaultMessageId = R.string.timeout_msg;
			this.activity.uiHandler.post(this.activity.downloadTask);
		} else{
			this.activity.uiHandler.post(this.activity.refreshTask);
		} 
	}

}
