/*
 * Stores the index of the chosen item under voiceSmsCountKey in settingsPrefs, written
 * synchronously by commit, then cancels the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

import com.telbevex.carmodel.common.AppConstants;

final class SaveIntPrefListenerB implements DialogInterface.OnClickListener {
	final MoreViewActivity activity;
	
	SaveIntPrefListenerB(MoreViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int item) {
		activity.settingsPrefs.edit().putInt(AppConstants.voiceSmsCountKey, item).commit();
		dialog.cancel();
	}
}
