/*
 * Caches the name and value TextViews of one CategoryExpandableAdapter child row, kept as the
 * row's tag.
 */
package com.telbevex.carmodel.view.adapter;

import android.widget.TextView;

public final class CategoryChildHolder {
	final CategoryExpandableAdapter adapter;
	
	public CategoryChildHolder(CategoryExpandableAdapter adapter) {
		this.adapter = adapter;
	}


	public TextView nameView;
	public TextView valueView;
	 
}
