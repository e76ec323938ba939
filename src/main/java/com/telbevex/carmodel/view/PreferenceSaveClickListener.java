/*
 * List-dialog handler for DetailSettingsActivity that commits the clicked index under
 * voiceIflyPersonKey in the activity's prefs, then cancels the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

import com.telbevex.carmodel.common.AppConstants;

final class PreferenceSaveClickListener implements DialogInterface.OnClickListener {

    final DetailSettingsActivity activity;

    PreferenceSaveClickListener(DetailSettingsActivity paramPrefs) {
      this.activity = paramPrefs;
    }

    public final void onClick(DialogInterface paramDialogInterface, int which) {
      this.activity.prefs.edit().putInt(AppConstants.voiceIflyPersonKey, which).commit();
      paramDialogInterface.cancel();
    }
  }
