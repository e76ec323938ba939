/*
 * Caches a MusicListAdapter row's views. Item rows fill every field except emptyView, while the
 * footer row fills only emptyView.
 */
package com.telbevex.carmodel.view;

import android.widget.ImageView;
import android.widget.TextView;

final class MusicViewHolder {
	final MusicListLayout layout;
	
	TextView titleView;
	TextView durationView;
	TextView artistView;
	TextView indexView;
	TextView emptyView;
	ImageView iconView;
	
	MusicViewHolder(MusicListLayout layout) {
		this.layout = layout;
	}
}
