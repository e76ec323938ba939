/*
 * On any message, turns ApkDetailActivity2's progress dialog into a network error notice. It adds
 * a confirm button wired to ExitConfirmListener, unless the activity is already destroyed.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class NetworkErrorHandler extends Handler {
	
	final ApkDetailActivity2 activity;

	NetworkErrorHandler(ApkDetailActivity2 activity) {
		this.activity = activity;
	}
	
	public void handleMessage(android.os.Message msg) {
    	if (!activity.isDestroyed()) {
			activity.progressDialog.setMessage("您的网络连接好像有问题哦");
			activity.progressDialog.setButton("确定", new ExitConfirmListener(this));
    	}
		
    	super.handleMessage(msg);
    };
}
