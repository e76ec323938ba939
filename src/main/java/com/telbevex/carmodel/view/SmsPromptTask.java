/*
 * Adds a reply line and a notify line to the chat and then signals the activity's SMS handler. Any
 * exception along the way is reported to analytics.
 */
package com.telbevex.carmodel.view;

import android.os.Message;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class SmsPromptTask implements Runnable {
	final VoiceSearchActivity activity;

	SmsPromptTask(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			String voice_1 = this.activity.getString(2131493158);
			// The notify line is the second string followed by the first, so it repeats the reply
			// text.
			String voice_2 = this.activity.getString(2131493204) + voice_1;
			this.activity.addChatItem("back", voice_1);
			this.activity.addChatItemNotify("local", voice_2);

			// The handler message, with what 103 and arg1 1, is sent only after both chat items
			// are added.
			Message message = new Message();
			message.arg1 = 1;
			message.what = 103;
			this.activity.smsHandler.sendMessage(message);
		} catch (Exception localException) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil2.stackTraceToString(localException));
		}
	}
}
