/*
 * Click handler that passes the row position fixed at construction to the owning layout's
 * itemListener, reached through the adapter.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

	ItemClickListener(MemoListAdapter memolistadapter, int position) {
		adapter = memolistadapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.layout.itemListener.onSelect(position);
	}

	final MemoListAdapter adapter;
	private final int position;
}
