/*
 * Button callback tied to SettingsBaseActivity that cancels its dialog; the button index passed in
 * is not consulted.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class BaseDismissClickListener implements android.content.DialogInterface.OnClickListener {

	final SettingsBaseActivity activity;

	BaseDismissClickListener(SettingsBaseActivity settingsbaseactivity)
	{
		activity = settingsbaseactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
