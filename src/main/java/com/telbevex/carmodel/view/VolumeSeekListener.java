/*
 * Seek bar listener that saves each progress change as a volume level. The stored volume type
 * picks the key: 0, the default when unset, writes navigationVolumeKey, and 1 writes
 * speechVolumeKey. Any other type saves nothing. Touch start and stop events are ignored.
 */
package com.telbevex.carmodel.view;

import android.widget.SeekBar;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TtsConstants;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity activity;

	VolumeSeekListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		int i = 0;
		if (this.activity.prefs != null)
			i = this.activity.prefs.getInt(TtsConstants.volumeTypeKey, 0);
		switch (i) {
		case 0:
			// Committed on every progress step, so a drag writes many times.
			activity.prefs.edit().putInt(AppConstants.navigationVolumeKey, arg1).commit();
			break;
		case 1:
			activity.prefs.edit()
					.putInt(AppConstants.speechVolumeKey, arg1).commit();
		}
	}


	public void onStartTrackingTouch(SeekBar arg0) {
	}

	public void onStopTrackingTouch(SeekBar arg0) {
	}

}
