/*
 * Updates an open SmsDialogActivity as SMS reply status broadcasts arrive. It handles only the
 * "android.intent.action.smsStatus" action, and only while the speech engine type is 1. It reads
 * the integer extra "boradcast_status" and writes straight into the activity's package-visible
 * status text, reply button and replying flag.
 */
package com.telbevex.carmodel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.britezo.R;
import com.britezo.VoiceApplication;

/**
 * 短信状态广播
 */
public class SmsDialogActivity$SmsStatusReceiver extends BroadcastReceiver {
	/**
	 * Activity whose statusView, replyButton and replying fields this receiver writes directly.
	 */
	final SmsDialogActivity activity;

	public SmsDialogActivity$SmsStatusReceiver(SmsDialogActivity source) {
		activity = source;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {// routine check
			return;
		}
		String action = intent.getAction();
		if ("android.intent.action.smsStatus".equals(action)
			&& TextToSpeechUtils.getEngineType(VoiceApplication.getInstance()) == 1) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				// Bundle.getInt gives 0 for a missing key, so no view changes. Status 1 shows
				// capturing and 2 shows waiting. Status 3 shows recording, turns the reply button
				// into stop and marks the activity as replying.
				int status = bundle.getInt("boradcast_status");
				if (status == 1) {
					activity.statusView.setText(R.string.voice_capturing);		
					activity.statusView.invalidate();
				} else if (status == 2) {
					activity.statusView.setText(R.string.voice_waiting);	
					activity.statusView.invalidate();
				}else if (status == 3) {				
					activity.replyButton.setText(R.string.voice_stop);
					activity.statusView.setText(R.string.voice_record);	
					activity.statusView.invalidate();
					activity.replying = true;
				
				}
			}
		}
	}
}
