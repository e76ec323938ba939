/*
 * Caches the name, number and check box views of one content row; ContentListAdapter keeps it in
 * the row view's tag.
 */
package com.telbevex.carmodel.view;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContentViewHolder {
    
    final ContentListActivity activity;
    
    ContentViewHolder(ContentListActivity activity) {
        this.activity = activity;
    }
    
    TextView nameText;
    TextView numberText;
    CheckBox checkBox;

}
