/*
 * Dialog button callback for SettingsBaseActivity that cancels the dialog it was clicked in,
 * whichever button index arrives.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class BaseCancelClickListener implements android.content.DialogInterface.OnClickListener {

	final SettingsBaseActivity activity;

	BaseCancelClickListener(SettingsBaseActivity settingsbaseactivity)
	{
		activity = settingsbaseactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
