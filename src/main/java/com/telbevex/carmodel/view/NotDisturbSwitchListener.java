/*
 * Flips the do-not-disturb mode each time the switch changes and saves it through saveDisturbMode.
 */
package com.telbevex.carmodel.view;

import android.widget.CompoundButton;

import com.telbevex.carmodel.common.AppConstants;

final class NotDisturbSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotDisturbActivity activity;

	NotDisturbSwitchListener(NotDisturbActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 在0和1之间切换
		int mode = 1 - activity.prefs.getInt(AppConstants.notDisturbSwitchKey, 0);
		// The new mode comes from the stored value and not from isChecked: 1 - 0 gives 1, 1 - 1
		// gives 0, and an absent key counts as 0.
		activity.saveDisturbMode(mode);
	}
}
