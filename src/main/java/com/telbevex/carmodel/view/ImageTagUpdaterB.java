/*
 * Receives a loaded drawable and sets it on the ImageView in the list that carries imageTag. If no
 * view has that tag, for example after its row was reused, the drawable is dropped.
 */
package com.telbevex.carmodel.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telbevex.carmodel.util.DrawableCallback;

final class ImageTagUpdaterB implements DrawableCallback {
	final MemoListAdapter activity;

	ImageTagUpdaterB(MemoListAdapter activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String imageTag) {
		ImageView image = (ImageView) activity.layout.listView.findViewWithTag(imageTag);
		if (image != null) {
			image.setImageDrawable(drawable);
		}
	}
}
