package com.telbevex.carmodel.view;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the title bars of the settings and list screens: closes the screen.
 */
final class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
