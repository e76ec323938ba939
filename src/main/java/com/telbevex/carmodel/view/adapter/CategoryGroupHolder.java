/*
 * Caches the icon, title, summary and arrow views of one CategoryExpandableAdapter group header,
 * stored as that header's tag.
 */
package com.telbevex.carmodel.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryGroupHolder { 
	final CategoryExpandableAdapter adapter;
	public CategoryGroupHolder(CategoryExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView iconView;
	public TextView titleView;
	public TextView summaryView;
	public ImageView arrowView;
	 
}
