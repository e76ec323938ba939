package com.telbevex.carmodel.view;

import android.content.DialogInterface;

/**
 * On dismissal, sets maxProgress to -1. ContactSyncThread reads that as cancellation at its next
 * per-contact check.
 */
final class SettingsDialogDismissListener implements DialogInterface.OnDismissListener {
    final DetailSettingsActivity activity;

    SettingsDialogDismissListener(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.maxProgress = -1;
    }
}
