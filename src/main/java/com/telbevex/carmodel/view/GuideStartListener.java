/*
 * On click, posts a GuideLaunchRunnable to the activity's handler with a 500 ms delay instead of
 * launching at once.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class GuideStartListener implements View.OnClickListener {
	GuideStartListener(GuideViewActivity3 activity) {
		this.activity = activity;
	}

	final GuideViewActivity3 activity;

	@Override
	public final void onClick(View v) {
		this.activity.handler.postDelayed(new GuideLaunchRunnable(this), 500);
	}
}
