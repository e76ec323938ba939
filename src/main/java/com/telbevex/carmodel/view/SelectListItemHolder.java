/*
 * Caches the label view of one list row, stored as that row view's tag by SelectListAdapter.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

final class SelectListItemHolder {

    final SelectListAdapter adapter;
    
    TextView label;
    
    SelectListItemHolder(SelectListAdapter adapter) {
        this.adapter = adapter;
    }
    
}
