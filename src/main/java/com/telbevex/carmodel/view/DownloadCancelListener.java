/*
 * Negative-button listener for the voice pack download prompt that just cancels the dialog,
 * keeping the item click listener that built it.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final SettingItemClickListener outer;

	DownloadCancelListener(SettingItemClickListener outer){
		this.outer = outer;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
