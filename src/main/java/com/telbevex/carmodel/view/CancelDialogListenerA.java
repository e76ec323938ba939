package com.telbevex.carmodel.view;

import android.content.DialogInterface;

/**
 * Closes the dialog without doing anything else.
 */
final class CancelDialogListenerA implements DialogInterface.OnClickListener {
	final MoreViewActivity activity;

	CancelDialogListenerA(MoreViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
