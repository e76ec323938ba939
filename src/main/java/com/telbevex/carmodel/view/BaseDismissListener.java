/*
 * On dismissal, sets contactCount on SettingsBaseActivity to -1, which BaseContactUploadThread
 * treats as a signal to stop at its next contact.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class BaseDismissListener implements DialogInterface.OnDismissListener {

	final SettingsBaseActivity activity;

	BaseDismissListener(SettingsBaseActivity settingsbaseactivity)
	{
		activity = settingsbaseactivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface)
	{
		activity.contactCount = -1;
	}
}
