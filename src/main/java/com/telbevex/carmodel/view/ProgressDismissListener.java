package com.telbevex.carmodel.view;

import android.content.DialogInterface;

/**
 * Dismiss listener that sets maxProgress to -1; ContactsSyncThread reads a negative value as the
 * signal to stop.
 */
final class ProgressDismissListener implements DialogInterface.OnDismissListener {
	final SettingsActivity activity;

	ProgressDismissListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.maxProgress = -1;
	}
}
