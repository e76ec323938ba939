/*
 * Caches the title view and divider of one GroupExpandableAdapter child row, stored as that row's
 * tag.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;
import android.widget.TextView;

public final class GroupChildHolder {
	final GroupExpandableAdapter adapter;
	
	public GroupChildHolder(GroupExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView titleView;
	public View divider; 
}
