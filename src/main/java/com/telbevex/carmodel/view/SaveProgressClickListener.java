/*
 * Dialog button handler that commits the activity's current seekValue, set by the seek bar
 * listener, under voiceIflySpeedKey; it does not cancel or dismiss the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

import com.telbevex.carmodel.common.AppConstants;

final class SaveProgressClickListener implements DialogInterface.OnClickListener {

    final DetailSettingsActivity activity;

    SaveProgressClickListener(DetailSettingsActivity paramPrefs) {
        this.activity = paramPrefs;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.prefs.edit().putInt(AppConstants.voiceIflySpeedKey, this.activity.seekValue).commit();
    }
}
