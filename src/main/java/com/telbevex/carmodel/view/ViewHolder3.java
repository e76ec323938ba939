/*
 * Holds a list row's title, subtitle and checkbox views for BlackListActivity; the package
 * constructor ignores its byte parameter.
 */
package com.telbevex.carmodel.view;

import android.widget.CheckBox;
import android.widget.TextView;


final class ViewHolder3 {
    TextView title;
    TextView subtitle;
    CheckBox checkBox;
    final BlackListActivity activity;

    private ViewHolder3(BlackListActivity activity) {
        this.activity = activity;
    }

    ViewHolder3(BlackListActivity activity, byte b) {
        this(activity);
    }
}
