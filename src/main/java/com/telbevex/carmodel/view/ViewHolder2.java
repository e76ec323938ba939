/*
 * Holds a LinearLayout and an ImageView for a BgActivity2. The package-visible constructor ignores
 * its byte argument and delegates to the private one.
 */
package com.telbevex.carmodel.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class ViewHolder2 {
	private ViewHolder2(BgActivity2 activity) {
		this.activity = activity;
	}

	// Entry point used by the owning activity
	ViewHolder2(BgActivity2 activity, byte unused) {
		this(activity);
	}

	LinearLayout layout;
	ImageView image;
	final BgActivity2 activity;
}
