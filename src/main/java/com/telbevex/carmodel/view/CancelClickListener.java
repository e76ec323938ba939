/*
 * Dialog button handler for DetailSettingsActivity that cancels the clicked dialog, which fires
 * its cancel listener, whatever button or index was pressed.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final DetailSettingsActivity activity;

    CancelClickListener(DetailSettingsActivity paramPrefs) {
        this.activity = paramPrefs;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
  }
