/*
 * Positive-button listener that turns voice wake-up on. It starts wake-up through the application
 * and writes 1 under the given key and under the setting and drive wake-up type keys, each with
 * its own commit. It then sets the checkbox icon to on and cancels the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.CheckBox;

import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

// 确认开启语音唤醒
final class WakeupConfirmListener2 implements DialogInterface.OnClickListener {
	/**
	 * The wake-up item's checkbox, set to the on icon after confirmation.
	 */
	private final CheckBox checkBox;
	private final String key;
	final SettingsActivity activity;

	WakeupConfirmListener2(SettingsActivity activity,String key, CheckBox checkBox){
		this.activity = activity;
		this.key = key;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i("SettingsActivity", "start wakeup");
		VoiceApplication.getInstance().startWakeup();
		// Three separate editors and commits, so each key is written on its own.
		this.activity.prefs.edit().putInt(this.key, 1).commit();
		this.activity.prefs.edit().putInt(AppConstants.settingWakeupTypeKey, 1).commit();
		this.activity.prefs.edit().putInt(AppConstants.driveWakeupTypeKey, 1).commit();
		SettingsActivity.setCheckBoxIcon(this.checkBox, 1);
		dialog.cancel();
	}
}
