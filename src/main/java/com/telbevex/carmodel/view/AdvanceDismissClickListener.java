/*
 * Button callback tied to SettingsAdvanceActivity that cancels the dialog it belongs to; the
 * button index passed in plays no part.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class AdvanceDismissClickListener implements android.content.DialogInterface.OnClickListener {

	final SettingsAdvanceActivity activity;

	AdvanceDismissClickListener(SettingsAdvanceActivity settingsadvanceactivity)
	{
		activity = settingsadvanceactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
