/*
 * Shows LabelPair items as rows with the label in quotes on the primary view and the text on the
 * secondary view. The list is null until setItems is called. getCount, getItem and getView treat a
 * null list or an out-of-range position as empty. Each row is inflated once and its views cached
 * in a PairViewHolder tag.
 */
package com.telbevex.carmodel.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.LabelPair;

import java.util.ArrayList;

/**
 * 使用两个TextView的对象
 */
 
public final class PairListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList items = null;
	private LayoutInflater inflater = null;

	public PairListAdapter(Context context) {
		super();
		this.context = context; 
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public final void setItems(ArrayList pairs) {
		this.items = pairs;
	}	
	
	public final int getCount() {
		return (null == items ? 0 : items.size());
	}

	public final Object getItem(int position) {
		if (null == items || items.size() <= 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		PairViewHolder holder = null;
		if (convertView == null) {
			holder = new PairViewHolder(this);
			convertView = inflater.inflate( 2130903088 ,
					null);
			holder.primaryView = (TextView) convertView.findViewById( R.id.tv_primary );
			holder.secondaryView = (TextView) convertView.findViewById( R.id.tv_secondary );
			convertView.setTag(holder);
		}
		else {
			holder = (PairViewHolder) convertView.getTag();
		}
		// Without a matching item, a reused row keeps its earlier text.
		if (null != items && items.size() > 0 && position < items.size()) { 
			holder.primaryView.setText( "\"" + ((LabelPair)items.get(position)).label + "\"" );
			holder.secondaryView.setText(((LabelPair)items.get(position)).text);
		}
		return convertView;
	}
}
