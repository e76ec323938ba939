package com.telbevex.carmodel.view;

import android.content.DialogInterface;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AppConstants;

/**
 * Positive button of the wake-up confirm dialog: turns voice wake-up on.
 */
final class WakeupDialogListener implements DialogInterface.OnClickListener {
	final VoiceSearchActivity activity;

	WakeupDialogListener(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		enableWakeup(this.activity);
		dialog.dismiss();
	}

	/**
	 * Starts wake-up listening, then records it in both wake-up keys, the reverse of the off branch
	 * of the footer button.
	 */
	static void enableWakeup(VoiceSearchActivity activity) {
		VoiceApplication.getInstance().startWakeup();
		activity.settings.edit().putInt(AppConstants.wakeupTypeKey, 1).commit();
		activity.settings.edit().putInt(AppConstants.settingWakeupTypeKey, 1).commit();
		activity.refreshFootView();
	}
}
