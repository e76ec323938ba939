/*
 * Caches the primary and secondary TextViews of one PairListAdapter row, stored as its tag.
 */
package com.telbevex.carmodel.view.adapter;

import android.widget.TextView;

final class PairViewHolder {

	final PairListAdapter adapter;
	PairViewHolder(PairListAdapter adapter) {
		this.adapter = adapter;
	}
	 
	public TextView primaryView;
	public TextView secondaryView;
	 
}
