/*
 * Holds a face grid cell's icon and check-mark views so FaceAdapter can reuse them from the cell's
 * tag.
 */
package com.telbevex.carmodel.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class FaceViewHolder {
	final FaceActivity activity;
	ImageView icon;
	LinearLayout checkMark;

	private FaceViewHolder(FaceActivity activity) {
		this.activity = activity;
	}

	FaceViewHolder(FaceActivity activity, byte unused) {
		this(activity);
	}

}
