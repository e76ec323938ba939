/*
 * Handles a MoreViewActivity dialog button by cancelling the dialog, whichever button was pressed.
 * Cancelling also dismisses it.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class CancelDialogListenerC implements DialogInterface.OnClickListener {
	final MoreViewActivity activity;

	CancelDialogListenerC(MoreViewActivity activity) {
		this.activity = activity;
	}
      
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
