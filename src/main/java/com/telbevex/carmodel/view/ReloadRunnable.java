package com.telbevex.carmodel.view;

/**
 * Runnable that calls the activity's downloadAndParseThread each time it is run or posted.
 */
final class ReloadRunnable implements Runnable {
	final SettingsActivity activity;
	
	ReloadRunnable(SettingsActivity activity){
		this.activity = activity;
	}

	public void run() {
		this.activity.downloadAndParseThread();
	}
}
