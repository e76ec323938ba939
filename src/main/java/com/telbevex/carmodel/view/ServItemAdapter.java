/*
 * Shows a List of ServItem as rows with a title and a description. It inflates serv_item and keeps
 * the two text views in a ViewHolder stored as the row's tag.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.ServItem;

import java.util.List;

public final class ServItemAdapter extends BaseAdapter {
	public ServItemAdapter(Context context, List list) {
		inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		items = list;
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so callers have to read the list
	 * themselves.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder viewholder;
		// A recycled view is reused only when its id is list_row_layout. Any other view is
		// replaced by a fresh inflation.
		if (view == null || view.getId() != R.id.list_row_layout) {
			viewholder = new ViewHolder();
			// Passing the parent with false applies the parent's layout params without attaching
			// the row to it.
			view = inflater.inflate(R.layout.serv_item, viewgroup, false);
			viewholder.titleView = (TextView) view.findViewById(2131231339);
			viewholder.descriptionView = (TextView) view
					.findViewById(2131231340);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		viewholder.titleView.setText(((ServItem) items.get(position)).getTitle());
		viewholder.descriptionView.setText(((ServItem) items.get(position)).getDescription());
		return view;
	}

	private LayoutInflater inflater;
	private List items;
}
