package com.telbevex.carmodel.location.adapter;

import android.widget.TextView;

/**
 * Caches one row's TextViews so recycled views skip findViewById.
 */
final class ViewHolder {
	public TextView scoreText;
	public TextView dateText;
	public TextView timeText;
	public TextView distanceText;
	public TextView routeText;
	final RouteListAdapter adapter;

	ViewHolder(RouteListAdapter adapter) {
		this.adapter = adapter;
	}
}
