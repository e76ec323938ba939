/*
 * Shows a list of strings in quotes, alternating rows between a left and a right TextView and
 * cycling each row's text color through six color resources. setItems replaces the backing list.
 * getCount and getItem guard against a null or short list. getView inflates a row once, caches its
 * views in an AlternatingTextHolder tag, and rebinds them when the row is reused.
 */
package com.telbevex.carmodel.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.R;

import java.util.ArrayList;

public final class AlternatingTextAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater = null;
	/**
	 * Color resource ids are picked by position modulo the array length, so position 7 uses index
	 * 1 and the cycle repeats every six rows.
	 */
	private int[] colors = new int[]{  
			2130837752 , 2130837753 ,
			2130837754 ,2130837755,
			2130837756,2130837757   
	};

	public AlternatingTextAdapter(Context context) {
		super();
		this.context = context; 
		inflater = LayoutInflater.from(context); 
	}

	public final void setItems(ArrayList items) {
		this.items = items;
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

	public final View getView(int position, View convertView, ViewGroup parent) {
		AlternatingTextHolder holder = null;
		if (convertView == null) {
			holder = new AlternatingTextHolder(this);
			convertView = inflater.inflate(  
					2130903148, null);
			holder.leftView = (TextView) convertView.findViewById(R.id.left_item_text);
			holder.rightView = (TextView) convertView.findViewById(R.id.right_item_text);
 
			convertView.setTag(holder);
		} else {
			holder = (AlternatingTextHolder) convertView.getTag();
		}
		// When the item is missing or the position is out of range, a reused row keeps whatever it
		// showed before.
		if (null != items && items.size() > 0 && position < items.size()) {
			switch (position % 2) {// 通过两个TextView控件的隐藏和显示来实现交错显示文字
			case 0:
				// Both views' visibility is reset on every bind because a recycled row may last
				// have shown the other side. Even positions use the left view and odd positions
				// the right.
				holder.rightView.setVisibility(View.GONE);
				holder.leftView.setVisibility(View.VISIBLE);
				
				holder.leftView.setText("\"" + (String) items.get(position)
						+ "\"");
				holder.leftView.setTextColor(context.getResources().getColor(colors[position % colors.length]));
				break;
			case 1:
				holder.leftView.setVisibility(View.GONE);
				holder.rightView.setVisibility(View.VISIBLE);
				holder.rightView.setText("\"" + (String) items.get(position)
							+ "\"");
				holder.rightView.setTextColor(context.getResources().getColor(colors[position % colors.length]));
					break;
			}
		}
		 
		return convertView;
	}
 

	public final boolean hasStableIds() {
		return true;
	}
}
