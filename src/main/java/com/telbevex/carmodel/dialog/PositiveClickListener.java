package com.telbevex.carmodel.dialog;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final AlertBuilder builder;
    private final ThemedDialog dialog;

    PositiveClickListener(AlertBuilder alertbuilder, ThemedDialog themeddialog) {
        builder = alertbuilder;
        dialog = themeddialog;
    }

    @Override
    public final void onClick(View view) {
        // -1 matches DialogInterface.BUTTON_POSITIVE. Only attached when positiveListener is
        // non-null.
        builder.positiveListener.onClick(dialog, -1);
    }
}
