/*
 * Shows the result prompt for the message chosen in defaultMessageId, on the thread of the handler
 * it is posted to.
 */
package com.telbevex.carmodel.view;

final class ViewRefreshRunnable implements Runnable {
	
	final MoreViewActivity activity;

	ViewRefreshRunnable(MoreViewActivity activity) {
		this.activity = activity;
	}
    
	public void run() {
		int messageId = activity.defaultMessageId;
		MoreViewActivity.showResultPrompt(activity);
	}
}
