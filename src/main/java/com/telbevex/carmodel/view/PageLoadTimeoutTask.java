/*
 * Acts as the page-load timeout for the web screen. After the activity's delayMillis it runs on
 * the Timer thread, then every millisecond. While the web view's progress is still below 100, it
 * posts message 1 to the activity's handler and cancels and purges the timer so no further run
 * happens.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

final class PageLoadTimeoutTask extends TimerTask {

	final WebViewActivityClient webViewActivityClient;

	PageLoadTimeoutTask(WebViewActivityClient client) {
		webViewActivityClient = client;
	}

	@Override
	public final void run() {
		int progress = this.webViewActivityClient.activty.webView
				.getProgress();
		if (progress < 100) {
			Log.d("testTimeout", "timeout...........");
			Message msg = this.webViewActivityClient.activty.handler
					.obtainMessage(1);
			msg.sendToTarget();
			this.webViewActivityClient.activty.timer.cancel();
			this.webViewActivityClient.activty.timer.purge();
		}
	}
}
