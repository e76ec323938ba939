/*
 * Marks the contact upload as cancelled when a dialog is dismissed, by setting contactsCount to
 * -1, which ContactUploadThread checks.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	final MoreViewActivity activity;

	DialogDismissListener(MoreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.contactsCount = -1;
	}	
}
