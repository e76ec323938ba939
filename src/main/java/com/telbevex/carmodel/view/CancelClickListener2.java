/*
 * Dialog button listener that cancels its dialog whichever button fires it, and keeps the settings
 * activity it was created for.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	CancelClickListener2(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
