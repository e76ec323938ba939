package com.telbevex.carmodel.view;

/**
 * Runnable that calls the activity's updateVersion when posted.
 */
final class UpdateRunnable implements Runnable {
	final SettingsActivity activity;

	UpdateRunnable(SettingsActivity activity){
		this.activity = activity;
	}

	public void run() {
		int messageId = activity.defaultMessageId;
		activity.updateVersion();
	}
}
