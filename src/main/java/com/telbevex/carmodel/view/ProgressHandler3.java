/*
 * Main-thread handler that advances the download progress dialog by one for each message 0. Once
 * progress reaches maxProgress it dismisses the dialog, and it calls sendMsg2Local only if
 * maxProgress is positive. A run whose maxProgress was set to -1 therefore closes without sending.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler3 extends Handler {
	
	final SettingsActivity activity;

	ProgressHandler3(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.downloadDialog.incrementProgressBy(1);
			if (this.activity.downloadDialog.getProgress() >= this.activity.maxProgress) {
				this.activity.downloadDialog.dismiss();
				// With maxProgress -1 the check at the line above passes at once, but nothing is
				// sent.
				if (this.activity.maxProgress > 0)
					this.activity.sendMsg2Local();
			}
			break;
		}
		super.handleMessage(msg);
	}

}
