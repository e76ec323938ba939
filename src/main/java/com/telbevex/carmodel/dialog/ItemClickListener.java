package com.telbevex.carmodel.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final AlertBuilder builder;
    private final ThemedDialog dialog;

    ItemClickListener(AlertBuilder alertbuilder, ThemedDialog themeddialog) {
        builder = alertbuilder;
        dialog = themeddialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Passes the row position to the listener; a null itemClickListener throws here.
        builder.itemClickListener.onClick(dialog, i);
    }
}
