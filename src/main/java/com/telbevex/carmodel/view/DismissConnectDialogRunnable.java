package com.telbevex.carmodel.view;

/**
 * Closes the "connecting" dialog of autoConnectNetWork if it is still open when the wait ends.
 */
final class DismissConnectDialogRunnable implements Runnable {
	final VoiceSearchActivity activity;

	DismissConnectDialogRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.progress_dialog_connectNet != null && this.activity.progress_dialog_connectNet.isShowing()) {
			this.activity.progress_dialog_connectNet.dismiss();
		}
	}
}
