package com.telbevex.carmodel.view;

import android.content.DialogInterface;

/**
 * Closes the dialog without doing anything else.
 */
final class NetworkPromptClickListener implements DialogInterface.OnClickListener {
	final MoreViewActivity activity;

	NetworkPromptClickListener(MoreViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
