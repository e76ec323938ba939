/*
 * Caches one MoreServListLayout row's views. EditToggleClickListener switches titleView and
 * editView and copies text between them.
 */
package com.telbevex.carmodel.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MoreServHolder {
	final MoreServListLayout layout;
	
	TextView titleView;
	TextView subtitleView;
	TextView durationView;
	EditText editView;
	ImageView iconA;
	ImageView iconB;
	ImageView iconC;
	ImageView iconD;
	ImageView iconE;
	LinearLayout listRowA;
	LinearLayout listRowB;
	
	MoreServHolder(MoreServListLayout layout) {
		this.layout = layout;
	}
}
