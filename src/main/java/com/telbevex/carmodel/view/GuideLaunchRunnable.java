/*
 * Posted by GuideStartListener after its delay; opens VoiceSearchActivity from the guide's context
 * and finishes the guide screen.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;

final class GuideLaunchRunnable implements Runnable {
	GuideLaunchRunnable(GuideStartListener listener) {
		this.listener = listener;
	}

	final GuideStartListener listener;

	@Override
	public final void run() {
		Intent intent = new Intent(this.listener.activity.context,
				VoiceSearchActivity.class);
		this.listener.activity.startActivity(intent);
		this.listener.activity.finish();
	}
}
