package com.telbevex.carmodel.view;

import android.content.DialogInterface;

/**
 * Button listener that does nothing. The dialog closes on its own.
 */
final class GravityConfirmListener implements DialogInterface.OnClickListener {
	final MoreViewActivity activity;

	GravityConfirmListener(MoreViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
