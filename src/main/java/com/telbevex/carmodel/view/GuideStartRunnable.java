/*
 * Starts VoiceSearchActivity and finishes the guide; if the guide recorded a wakeup request, the
 * intent carries the WAKEUP_COMMAND action, otherwise no action.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;

final class GuideStartRunnable implements Runnable {
	GuideStartRunnable(GuideViewActivity activity) {
		this.activity = activity;
	}

	final GuideViewActivity activity;

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setClass(this.activity, VoiceSearchActivity.class);

		if (this.activity.wakeupRequested) {
			intent.setAction("WAKEUP_COMMAND");
		}

		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
