/*
 * Receives the automatic chat broadcast while the reminder is started. When the broadcast's
 * need_speak extra is true, it advances the activity's current message index and moves the pager
 * there. showCurrentPage ignores an index past the last message.
 */
package com.telbevex.carmodel.view.memo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SpecialRemindDialogActivity$AutomaticChatReceive extends BroadcastReceiver {
	final SpecialRemindDialogActivity activity;

	public SpecialRemindDialogActivity$AutomaticChatReceive(
			SpecialRemindDialogActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		Log.d("RemindDialogActivity", "AutomaticChatReceive excel onReceive");
		boolean result = intent.getBooleanExtra("need_speak", false);
		if (result) {
			activity.currentIndex = activity.currentIndex + 1;
			activity.showCurrentPage();
		}
	}
}
