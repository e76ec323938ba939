/*
 * Caches the icon, title, subtitle and arrow views of one GroupExpandableAdapter group header,
 * kept as that header's tag.
 */
package com.telbevex.carmodel.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupHeaderHolder {
	final GroupExpandableAdapter adapter;
	public GroupHeaderHolder(GroupExpandableAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView iconView;
	public TextView titleView;
	public TextView subtitleView;
	public ImageView arrowView;
	 
}
