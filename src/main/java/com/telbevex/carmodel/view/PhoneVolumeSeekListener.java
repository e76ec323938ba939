/*
 * Saves every seek-bar change under voiceVolumeKey. It also raises the activity's changed flag
 * while the user drags.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.widget.SeekBar;

import com.telbevex.carmodel.common.AppConstants;

final class PhoneVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DetailPhoneActivity activity;

    PhoneVolumeSeekListener(DetailPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Handles the first callback after setup. It puts the bar back to savedVolume and saves
        // that value in place of the reported progress. The flag is then cleared so later moves
        // are saved as reported.
        if (this.activity.initialized) {
            this.activity.volumeSeekBar.setProgress(this.activity.savedVolume);
            progress = this.activity.savedVolume;
            this.activity.initialized = false;
        }
        Log.i("CC", "DetailPhoneActivitysetting media volume\uff0cprogress\u662f\uff1a" + progress);
        // Committed on every change, so a drag writes the preference once per progress step.
        this.activity.prefsEditor.putInt(AppConstants.voiceVolumeKey, progress);
        this.activity.prefsEditor.commit();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Stays true only between start and stop of a touch drag.
        this.activity.changed = true;
        Log.i("CC", "StartTracking:" + this.activity.changed);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.changed = false;
        Log.i("CC", "StopTracking" + this.activity.changed);
    }
}
