/*
 * Delayed step of OpenAppTask that starts an app by its app code through CommonUtil2.launchApp.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class LaunchAppTask implements Runnable {
	final OpenAppTask parent;
	private final String text;

	LaunchAppTask(OpenAppTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
		// A false result from launchApp adds the sys_flight_error notice; on success nothing is
		// added.
		if (!CommonUtil2.launchApp(VoiceApplication.getInstance(), this.text))
			parent.activity.addChatItemVoiceNotify("local", parent.activity.getString(R.string.sys_flight_error));
	}
}
