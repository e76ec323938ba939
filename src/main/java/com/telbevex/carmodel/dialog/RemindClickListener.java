package com.telbevex.carmodel.dialog;

import android.view.View;

/**
 * Tap handler given to RemindFragment; it does nothing.
 */
final class RemindClickListener implements View.OnClickListener {
    final RemindDialogManager manager;

    RemindClickListener(RemindDialogManager remindDialogManager) {
        manager = remindDialogManager;
    }

    @Override
    public final void onClick(View view) {
    }
}
