/*
 * Item-click handler that passes the clicked position to the layout's itemListener, and does
 * nothing while that listener is null.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.AdapterView;

final class MoreServItemClickListener implements AdapterView.OnItemClickListener {

	MoreServItemClickListener(MoreServListLayout layout) {
		this.layout = layout;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		if (layout.itemListener != null) {
			layout.itemListener.onSelect(position);
		}
	}

	final MoreServListLayout layout;
}
