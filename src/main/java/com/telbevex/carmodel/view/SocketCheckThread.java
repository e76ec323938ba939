/*
 * Runs off the UI thread: it connects to validUserUrl through NetworkUtil2, writes one UTF-8
 * encoded NUL byte and reads the reply. It then dismisses loadingDialog and picks the next step on
 * uiHandler. A reply of "Fail" shows the valid_failure prompt, and an empty reply shows the
 * download_higher prompt. Any other reply runs dialogRunnable.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

import java.io.OutputStream;

final class SocketCheckThread extends Thread {
	
	final MoreViewActivity activity;

	SocketCheckThread(MoreViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		NetworkUtil2 connecting = null;
		// Starts empty, so any failure before the reply is read ends in the download_higher
		// branch.
		String response = "";
		
		try {
			String url = AppConstants.validUserUrl;
			connecting = new NetworkUtil2(url, 5000);
			connecting.connect();
			OutputStream output = connecting.getOutput();
			byte[] message = "\0".getBytes("utf-8");
			output.write(message);

			response = connecting.readResponse();
			if (output != null) {
				output.close();
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), MoreViewActivity.class.getSimpleName(), CommonUtil2.stackTraceToString(e));
		} finally {
			// The connection is released whether or not the exchange succeeded.
			if (connecting != null) {
				connecting.release();
			}
		}
		
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		
		// Only an exact "Fail" counts as a failure here; any other non-empty reply goes on to
		// dialogRunnable.
		if (response.equals("Fail")) {
			activity.defaultMessageId = R.string.valid_failure;
			activity.uiHandler.post(activity.refreshRunnable);
		} else if (response.equals("")) {
			activity.defaultMessageId = R.string.download_higher;
			activity.uiHandler.post(activity.refreshRunnable);
		} else {
			activity.uiHandler.post(activity.dialogRunnable);
		}
	}
}
