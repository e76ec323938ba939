/*
 * Click handler for one list row: it prints its fixed position to standard output, then passes it
 * to the layout's selectListener.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class ItemButtonClickListener implements View.OnClickListener {
	private final int position;
	final MemoListAdapter adapter;

	ItemButtonClickListener(MemoListAdapter memolistadapter,int position) {
		this.adapter = memolistadapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		System.out.println("------------position := "+position);
		adapter.layout.selectListener.onSelect(position);
	}
}
