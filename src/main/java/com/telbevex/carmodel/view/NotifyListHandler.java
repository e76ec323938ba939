/*
 * Messages go to the default Handler handling only, so none of them cause any action here.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class NotifyListHandler extends Handler {
	final NotifyListActivity activity;

	NotifyListHandler(NotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

	}
}
