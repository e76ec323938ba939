/*
 * Holds the name, number and check box views of one blacklist row for reuse. The constructor
 * taking a byte ignores it and delegates to the one-argument form.
 */
package com.telbevex.carmodel.view;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holder for black list item.
 *
 */
final class BlackListViewHolder {
    
    final BlackListMainActivity activity;
    
    BlackListViewHolder(BlackListMainActivity activity) {
        this.activity = activity;
    }

    BlackListViewHolder(BlackListMainActivity activity, byte marker) {
        this(activity);
    }

    TextView nameText;
    TextView numberText;
    CheckBox checkBox;

}
