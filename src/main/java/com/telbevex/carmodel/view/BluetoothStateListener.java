package com.telbevex.carmodel.view;

import com.telbevex.carmodel.event.ToggleListener;

/**
 * Shows the Bluetooth tip window while a headset is connected and removes it when it goes.
 */
final class BluetoothStateListener implements ToggleListener {
	final VoiceSearchActivity activity;

	BluetoothStateListener(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onToggled(boolean on) {
		if (on) {
			this.activity.showWwView(VoiceSearchActivity.SHOW_BLUETOOTH_VIEW);
		} else {
			this.activity.hideWwView();
		}
	}
}
