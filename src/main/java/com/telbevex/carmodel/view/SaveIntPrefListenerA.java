/*
 * Stores the index of the chosen item under voiceCallCountKey in settingsPrefs, written
 * synchronously by commit, then cancels the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

import com.telbevex.carmodel.common.AppConstants;

final class SaveIntPrefListenerA implements DialogInterface.OnClickListener {
	final MoreViewActivity activity;
	
	SaveIntPrefListenerA(MoreViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int item) {
		activity.settingsPrefs.edit().putInt(AppConstants.voiceCallCountKey, item).commit();
		dialog.cancel();
	}
}
