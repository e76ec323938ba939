/*
 * UI-thread cleanup that ServerRequestThread22 queues in its finally block, after success or
 * failure: it dismisses the loading dialog, logs the reply time, scrolls the chat down, restarts
 * wakeup and disconnects the mobile link through the activity's handler.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.dialog.LoadingDialog;
import com.britezo.VoiceApplication;

final class DismissAndWakeupLogged implements Runnable {
	final ServerRequestThread22 owner;
	private final LoadingDialog	aDialog;
	DismissAndWakeupLogged(ServerRequestThread22 owner,
			LoadingDialog dialog) {
		this.owner = owner;
		this.aDialog = dialog;
	}

	@Override
	public void run() {
		this.aDialog.dismiss();
		
		Log.d("tkw----->",
				"服务器返回   " + System.currentTimeMillis());
		owner.activity.scrollDown();
		VoiceApplication.getInstance().startWakeup();
		VoiceApplication.getInstance().disConnectMobile(owner.activity.mHandler);
	}
}
