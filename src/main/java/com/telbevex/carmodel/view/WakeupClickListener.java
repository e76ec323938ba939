package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Confirm button of the first-time wake-up reminder: turns voice wake-up on, stores it in both
 * wake-up keys and refreshes the footer icon.
 */
final class WakeupClickListener implements View.OnClickListener {
	final VoiceSearchActivity activity;

	WakeupClickListener(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		WakeupDialogListener.enableWakeup(this.activity);
	}
}
