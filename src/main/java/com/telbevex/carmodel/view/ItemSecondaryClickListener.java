/*
 * Click handler that passes the row position fixed at construction to the layout's selectListener;
 * MemoListAdapter attaches it to icons in layout type 2.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class ItemSecondaryClickListener implements View.OnClickListener {
	private final int position;
	final MemoListAdapter adapter;

	ItemSecondaryClickListener(MemoListAdapter memolistadapter,int position) {
		this.adapter = memolistadapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.layout.selectListener.onSelect(position);
	}


}
