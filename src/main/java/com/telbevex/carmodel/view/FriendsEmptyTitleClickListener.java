package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;

/**
 * Skips friend selection and moves on to the naming screen.
 */
final class FriendsEmptyTitleClickListener implements View.OnClickListener {
	FriendsEmptyTitleClickListener(FriendsActivity activity) {
		this.activity = activity;
	}

	final FriendsActivity activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.context,
				SettingNameActivity2.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
