/*
 * Dialog button callback for SettingsAdvanceActivity that cancels the dialog it was clicked in,
 * whichever button index arrives.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class AdvanceCancelClickListener implements DialogInterface.OnClickListener {

	final SettingsAdvanceActivity activity;

	AdvanceCancelClickListener(SettingsAdvanceActivity settingsadvanceactivity)
	{
		activity = settingsadvanceactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
