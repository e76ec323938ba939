/*
 * Caches the label TextView of a MenuAdapter row in the row's tag, so binding skips findViewById.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

final class MenuViewHolder {
    final MenuAdapter adapter;
    TextView label;
    
	MenuViewHolder(MenuAdapter adapter) {
		this.adapter = adapter;
	}
}
