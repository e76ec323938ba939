package com.telbevex.carmodel.dialog;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final AlertBuilder builder;
    private final ThemedDialog dialog;

    NegativeClickListener(AlertBuilder alertbuilder, ThemedDialog themeddialog) {
        builder = alertbuilder;
        dialog = themeddialog;
    }

    @Override
    public final void onClick(View view) {
        // -2 matches DialogInterface.BUTTON_NEGATIVE. Only attached when negativeListener is
        // non-null.
        builder.negativeListener.onClick(dialog, -2);
    }
}
