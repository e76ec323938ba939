/*
 * Feeds a grid with one cell per resource id in AppConstants.emptyIdsTwo, each drawn as a square
 * background sized to the activity's columnWidth. The selected cell comes from the "face" string
 * preference, which FaceGridItemClickListener writes. A missing value counts as "0", and an
 * unparsable one also marks cell 0. Cells are recycled through a FaceViewHolder kept as the view's
 * tag.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;

final class FaceAdapter extends BaseAdapter {
	final FaceActivity activity;
	private LayoutInflater inflater;

	public FaceAdapter(FaceActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return AppConstants.emptyIdsTwo.length;
	}

	@Override
	public final Object getItem(int position) {
		return AppConstants.emptyIdsTwo[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder localViewHolder;
		// Only new cells are inflated and sized; recycled ones reuse the holder from their tag.
		if (convertView == null) {
			FrameLayout localFrameLayout = (FrameLayout) inflater.inflate(R.layout.grid_item,
					null);
			localViewHolder = new FaceViewHolder(this.activity, (byte) 0);
			localViewHolder.icon = ((ImageView) localFrameLayout
					.findViewById(R.id.icon));
			localViewHolder.icon
					.setLayoutParams(new FrameLayout.LayoutParams(
							this.activity.columnWidth, this.activity.columnWidth));
			localViewHolder.checkMark = ((LinearLayout) localFrameLayout
					.findViewById(R.id.face_selector));
			localFrameLayout.setTag(localViewHolder);
			convertView = localFrameLayout;
		} else {
			localViewHolder = (FaceViewHolder) convertView.getTag();
		}
		localViewHolder.icon
				.setBackgroundResource(AppConstants.emptyIdsTwo[position]);
		// Read for each cell, so a choice saved by the click listener shows on the next redraw.
		// Example: "3" marks only position 3.
		String preSelectedFace = this.activity.prefs.getString("face", null);
		if (preSelectedFace == null) {
			preSelectedFace = "0";
		}
		localViewHolder.checkMark.setVisibility(View.GONE);
		if (FileUtils.isNonEmptyString(preSelectedFace)) {
			try {
				if (Integer.parseInt(preSelectedFace) == position) {
					// 0 is View.VISIBLE. A recycled cell is hidden above, so only the checked
					// position shows its check mark.
					localViewHolder.checkMark.setVisibility(0);
				}
			} catch (NumberFormatException e) {
				// A non-numeric value such as "x" falls back to marking cell 0, the same as a
				// missing value.
				Log.d("FaceActivity", e.getMessage());
				if (position == 0) {
					localViewHolder.checkMark.setVisibility(0);
				}
			}
		}

		return convertView;
	}
}
