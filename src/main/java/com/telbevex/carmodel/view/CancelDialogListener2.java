/*
 * Dialog button callback for SettingsActivity that cancels the dialog it was clicked in, whichever
 * button index arrives.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    CancelDialogListener2(SettingsActivity settingsactivity)
    {
        activity = settingsactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
