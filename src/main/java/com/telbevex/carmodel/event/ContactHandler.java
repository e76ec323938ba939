/*
 * Each message, whatever it holds, starts a new thread running ContactSyncTask, which keeps the
 * contact refresh off this handler's thread.
 */
package com.telbevex.carmodel.event;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;

public final class ContactHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		Log.d(AppConstants.logTag, "ContactHandler handleMessage......");
		new Thread(new ContactSyncTask(this)).start();
		super.handleMessage(msg);
	}

}
