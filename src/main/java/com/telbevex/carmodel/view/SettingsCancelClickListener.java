/*
 * Cancels the dialog when its button is pressed. No preference or activity field is changed.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class SettingsCancelClickListener implements DialogInterface.OnClickListener {
    final DetailSettingsActivity activity;

    SettingsCancelClickListener(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
