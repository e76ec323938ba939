package com.telbevex.carmodel.view;

import android.content.DialogInterface;

/**
 * Negative button of the wake-up confirm dialog: closes it and leaves wake-up off.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
	final VoiceSearchActivity activity;

	DialogCancelListener(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
