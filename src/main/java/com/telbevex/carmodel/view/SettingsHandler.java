package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that calls the activity's rejectSelectSdcard for message 0 and ignores every other
 * message code.
 */
final class SettingsHandler extends Handler {
	
	final SettingsActivity activity;

	SettingsHandler(SettingsActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.rejectSelectSdcard();
			break;
		}
	}

}
