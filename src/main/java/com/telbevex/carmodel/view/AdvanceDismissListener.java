/*
 * When its dialog is dismissed, sets contactCount on SettingsAdvanceActivity to -1, the negative
 * value the contact upload loop checks to stop early.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class AdvanceDismissListener implements DialogInterface.OnDismissListener {

	final SettingsAdvanceActivity activity;

	AdvanceDismissListener(SettingsAdvanceActivity settingsadvanceactivity)
	{
		activity = settingsadvanceactivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface)
	{
		activity.contactCount = -1;
	}
}
