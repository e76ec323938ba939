/*
 * On the first click, leaves the guide for RoleSelectionActivity and finishes the guide.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class GuideSkipListener implements View.OnClickListener {
	boolean clicked;

	GuideSkipListener(GuideViewActivity2 activity) {
		this.clicked = false;
		this.activity = activity;
	}

	final GuideViewActivity2 activity;

	@Override
	public final void onClick(View v) {
		// The flag makes repeat taps before finish a no-op, so only one RoleSelectionActivity is
		// started.
		if (!this.clicked) {
			this.clicked = true;
			Log.i("msg", "guideviewactivity2");
			Intent intent = new Intent(this.activity.context,
					RoleSelectionActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
