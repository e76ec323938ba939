/*
 * Delayed step of OpenAppTask that ends an app's process by its app code through
 * CommonUtil2.killProcess.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class CloseAppTask implements Runnable {
	final OpenAppTask parent;
	private final String text;

	CloseAppTask(OpenAppTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
		// A false result from killProcess adds the sys_flight_error notice; a true result adds
		// nothing.
		if (!CommonUtil2.killProcess(VoiceApplication.getInstance(), this.text))
			parent.activity.addChatItemVoiceNotify("local", parent.activity.getString(R.string.sys_flight_error));
	}
}
