/*
 * Adapter over a fixed array of help string resource ids, inflating one title row per entry with
 * the application instance as inflater context. getItem returns the resource id itself, and the
 * item id is the row position. HelpItemClickListener forwards that position to the detail screen.
 */
package com.telbevex.carmodel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britezo.VoiceApplication;

public final class HelpItemAdapter extends BaseAdapter {
	public HelpItemAdapter() {
		this.inflater = LayoutInflater.from(VoiceApplication.getInstance());
	}

	/**
	 * Row position indexes this array directly, so its order is the display order: eight entries,
	 * positions 0 to 7.
	 */
	private int[] itemIds = { R.string.help_management_select,
			R.string.help_management_add, R.string.help_management_tts,
			R.string.help_talking_share, R.string.help_talking_learn,
			R.string.help_management_delete, R.string.help_talking_play,
			R.string.tts_help };

	private LayoutInflater inflater;

	@Override
	public final int getCount() {
		return this.itemIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.itemIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		HelpViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.help_adapter, null);
			holder = new HelpViewHolder(this, (byte) 0);
			holder.titleView = (TextView) view.findViewById(R.id.item_title);
			view.setTag(holder);
		} else {
			holder = (HelpViewHolder) view.getTag();
		}

		// setText with an int resolves the resource id to its string.
		holder.titleView.setText(this.itemIds[position]);
		return view;
	}
}
