/*
 * Scroll listener that writes a position counter into the layout's subtitle view on every scroll
 * callback.
 */
package com.telbevex.carmodel.view;

import android.widget.AbsListView;

final class MoreServScrollListener implements AbsListView.OnScrollListener {
	final MoreServListLayout layout;

	MoreServScrollListener(MoreServListLayout layout) {
		this.layout = layout;
	}

	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Shows the count through the last visible row over the total. For example, first 10 with
		// 5 visible out of 40 gives "15/40".
		layout.subtitleView.setText((new StringBuilder())
				.append(firstVisibleItem + visibleItemCount).append("/")
				.append(totalItemCount).toString());
	}

	public final void onScrollStateChanged(AbsListView absListView, int state) {
	}
}
