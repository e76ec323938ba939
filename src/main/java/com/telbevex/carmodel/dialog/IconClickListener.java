package com.telbevex.carmodel.dialog;

import android.view.View;
import android.widget.ImageView;

/**
 * Runs when the icon area is tapped; it reads iconCallback and the icon view but calls nothing on
 * them.
 */
final class IconClickListener implements View.OnClickListener {
    final AlertBuilder builder;
    private final ImageView iconView;

    IconClickListener(AlertBuilder alertbuilder, ImageView imageview) {
        builder = alertbuilder;
        iconView = imageview;
    }

    @Override
    public final void onClick(View view) {
        if (builder.iconCallback != null) {
            ImageCallback imagecallback = builder.iconCallback;
            ImageView icon = iconView;
        }
    }
}
