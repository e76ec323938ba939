package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of the "initialisation failed" prompt shown while online: closes the prompt only.
 */
final class ConnectedDialogCancelListener implements DialogInterface.OnClickListener {
	Activity activity;

	public ConnectedDialogCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
