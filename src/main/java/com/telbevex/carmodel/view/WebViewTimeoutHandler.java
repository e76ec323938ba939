/*
 * Handles what 1, the code PageLoadTimeoutTask sends, by loading a fixed URL into the web view;
 * other codes are ignored.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class WebViewTimeoutHandler extends Handler{
	final WebViewActivity activity;
	WebViewTimeoutHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			activity.webView.loadUrl("http://3g.163.com/news/");
			return;
		}
		default:
			return;
		}
	}
}
