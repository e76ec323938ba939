/*
 * Hands control to MoreViewActivity.startContactUpload for the held activity, on whichever thread
 * runs it.
 */
package com.telbevex.carmodel.view;

final class DialogRunnable implements Runnable {
	
	final MoreViewActivity activity;

	DialogRunnable(MoreViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MoreViewActivity.startContactUpload(activity);
	}
}
