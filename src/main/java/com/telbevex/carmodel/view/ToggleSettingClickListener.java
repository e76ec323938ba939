/*
 * Flips one on/off setting in the adapter's preferences when its row is clicked, and swaps the row
 * background to match. The view's tag must be a ViewHolder whose container holds a text_item view
 * showing the setting's number.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;

final class ToggleSettingClickListener implements View.OnClickListener {
	SettingsListAdapter host;
	public ToggleSettingClickListener (SettingsListAdapter owner) {
		this.host = owner;
	}
	
	@Override
	public final void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		TextView tipIdView = (TextView) holder.container
				.findViewById(R.id.text_item);
		String keyName = AppConstants.voiceTipOpenKey;
		// The number picks the key; for example, "2" selects voiceSmsOpenKey and "4" selects
		// autoDialKey. Unknown text keeps voiceTipOpenKey.
		if (tipIdView.getText().equals("0")) {
			keyName = AppConstants.voiceTipOpenKey;
		} else if (tipIdView.getText().equals("2")) {
			keyName = AppConstants.voiceSmsOpenKey;
		} else if (tipIdView.getText().equals("1")) {
			keyName = AppConstants.voiceCallOpenKey;
		} else if (tipIdView.getText().equals("7")) {
			keyName = AppConstants.bluetoothVoiceOpenKey;
		} else if (tipIdView.getText().equals("8")) {
			keyName = AppConstants.autoConnectKey;
		} else if (tipIdView.getText().equals("3")) {
			keyName = AppConstants.autoRecoKey;
		} else if (tipIdView.getText().equals("6")) {
			keyName = AppConstants.silentKey;
		} else if (tipIdView.getText().equals("5")) {
			keyName = AppConstants.shakeKey;
		} else if (tipIdView.getText().equals("4")) {
			keyName = AppConstants.autoDialKey;
		}
		// One minus the stored value swaps 0 and 1, and a missing key counts as 0, so the first
		// click stores 1. A stored 2 would become -1, which matches neither case, so the
		// background stays unchanged.
		int type = 1 - host.getPreferences().getInt(keyName, 0);
		host.getPreferences().edit().putInt(keyName, type)
				.commit();
		switch(type) {
		case 0:
			holder.container.setBackgroundResource(R.drawable.setting_toggle_button_off_bg);
			break;
		case 1:
			holder.container.setBackgroundResource(R.drawable.setting_toggle_button_on_bg);
			break;
		}
	}
}
