package com.telbevex.carmodel.view;

import android.content.DialogInterface;

/**
 * Button listener that does nothing. The dialog closes on its own.
 */
final class GravityCancelListener implements DialogInterface.OnClickListener {
	final MoreViewActivity activity;

	GravityCancelListener(MoreViewActivity activity) {
		this.activity = activity;
	}
      
	public void onClick(DialogInterface dialog, int which) {
	}
}
