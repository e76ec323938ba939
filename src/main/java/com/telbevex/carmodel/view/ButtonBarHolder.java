/*
 * Holds the container, title and button views of a button bar for the blacklist activity. The
 * constructor taking a byte ignores it and just delegates.
 */
package com.telbevex.carmodel.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ButtonBarHolder {
    
    final BlackListMainActivity activity;
    LinearLayout container;
    TextView titleText;
    Button button;
    
    ButtonBarHolder(BlackListMainActivity activity) {
        this.activity = activity;
    }

    ButtonBarHolder(BlackListMainActivity activity, byte marker) {
        this(activity);
    }
    
}
