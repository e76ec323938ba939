/*
 * Cancels the dialog when its button is pressed, with no other effect.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class SettingsCloseClickListener implements DialogInterface.OnClickListener {
    final DetailSettingsActivity activity;

    SettingsCloseClickListener(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
