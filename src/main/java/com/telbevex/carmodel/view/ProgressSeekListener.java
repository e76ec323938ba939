/*
 * Seek bar listener for DetailSettingsActivity that shows each progress value in the given text
 * view and stores it in the activity's seekValue, which SaveProgressClickListener later commits as
 * the speech speed; touch start and stop do nothing.
 */
package com.telbevex.carmodel.view;

import android.widget.SeekBar;
import android.widget.TextView;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final DetailSettingsActivity activity;

    private final TextView progressText;

    ProgressSeekListener(DetailSettingsActivity paramPrefs, TextView progressText) {
        this.activity = paramPrefs;
        this.progressText = progressText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        progressText.setText(progress + "");
        this.activity.seekValue = progress;
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
  }
