/*
 * Stores the clicked position as the "face" string, sets VoiceSearchActivity.isRefreshFace, and
 * updates the check marks of the cells now on screen. Off-screen cells get theirs from FaceAdapter
 * when next drawn.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

final class FaceGridItemClickListener implements AdapterView.OnItemClickListener {
	final FaceActivity activity;
	private final GridView gridView;

	FaceGridItemClickListener(FaceActivity activity, GridView gridView) {
		this.activity = activity;
		this.gridView = gridView;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		activity.prefsEditor.putString("face", "" + paramInt).commit();
		VoiceSearchActivity.isRefreshFace = true;

		// getChildAt indexes only visible children, so j is offset by the first visible
		// position.
		for (int j = 0; j < this.gridView.getChildCount(); j++) {
			// Example: with first visible position 8 and a click on 10, j = 2 shows the mark
			// through the clicked view, and every other child hides it.
			if (j + this.gridView.getFirstVisiblePosition() == paramInt) {
				View selector = ((FrameLayout) paramView)
						.findViewById(R.id.face_selector);
				selector.setVisibility(View.VISIBLE);
			} else {
				View selector = ((FrameLayout) this.gridView
						.getChildAt(j)).findViewById(R.id.face_selector);
				selector.setVisibility(View.GONE);
			}
		}
	}
}
