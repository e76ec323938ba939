/*
 * Lists string labels in one of two modes fixed by the constructor. Mode 0, used by both
 * constructors that take a single position, shows plain or icon rows and gives a background to the
 * row equal to highlightPosition. Mode 1, used by the constructor taking checked positions, shows
 * a checkbox on each row. Checkbox state lives in checkedStates, which CheckBoxClickListener
 * updates and then publishes through the static selected field.
 */
package com.telbevex.carmodel.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 可以点选的列子adapter
 */
public final class CheckableListAdapter extends BaseAdapter { 
	
	private String[] labels = null;

	LayoutInflater inflater;
	Context context;
	private int arrayResId;
	/**
	 * 0 for the single-highlight rows and 1 for the checkbox rows; getView switches on this value.
	 */
	private int mode = 0;
	private int[] checkedPositions = null;
	private int[] checkedIconIds = null;
	 
	/**
	 * Row to highlight in mode 0; the checkbox constructor leaves it at 1000.
	 */
	int highlightPosition = 1000 ;

	/**
	 * Picks the icon layout when a mode 0 row is inflated and the icon branch when it is bound.
	 * Set it before the list first asks for views, because reused rows keep the layout they were
	 * inflated with.
	 */
	public boolean useImages = false;
	
	/**
	 * Maps a row position (boxed Integer) to a Boolean checked state; a missing key means the row
	 * has been neither seeded nor clicked.
	 */
	Map checkedStates = new HashMap ();
	private int[] iconIds = new int[] { 	2130838319,
			2130838320 , 2130838322,
			2130838323, 2130838321  } ;
	 

	public CheckableListAdapter(int arrayResId, int position , Context context) {
		super();
		this.mode = 0;
		this.arrayResId = arrayResId;
		this.context = context;
		this.labels = context.getResources().getStringArray(
				arrayResId);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.highlightPosition = position;
	}

	public CheckableListAdapter(int arrayResId, int[] checkedPositions,
			Context context) {
		super();
		this.mode = 1;
		this.arrayResId = arrayResId;
		this.context = context;
		this.labels = context.getResources().getStringArray(
				arrayResId);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.checkedPositions = checkedPositions;
	}	
	
	public CheckableListAdapter( String [] labels, int position , Context context) {
		super();
		this.mode = 0;
		 
		this.labels = labels;
		this.context = context;
		 
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.highlightPosition = position;
	}
	
	
	/**
	 * Static, so every instance shares it; each checkbox click in any adapter overwrites it with
	 * that adapter's selection.
	 */
	public static String selected = "";
	
	public final String getSelectedPositions( ){
	   if (checkedStates.size() == 0) {
		   return "";
	   }
	   StringBuilder builder = new StringBuilder();
	   // Scans positions 0 through 6 only and appends each checked one as a 1-based number with a
	   // comma, then cuts the last comma. Checks at 0 and 2 give "1,3". If the map has entries but
	   // none are checked, the result is "".
	   for (int i = 0; i < 7; i++) {
		if (checkedStates.get(i) != null && ((Boolean)checkedStates.get(i))) {
			builder.append(i + 1 + "").append(",");
		}
	   }
	   if (builder.toString().trim().length( )== 0) {
		   return "";
	   }
	   return builder.toString().substring(0, builder.toString().length() - 1);
	}
	
	public final int getCount() {
		return labels.length;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) { 
		View convertView2 = convertView ;
		switch (mode) {
		case 0: {
			CheckHolder holder = null;
			if (convertView2 == null) {
				if(useImages) {
					convertView2 = inflater.inflate( 2130903095 , null);
					holder = new CheckHolder();
					holder.textView = (TextView) convertView2
					.findViewById(R.id.base_item_label);
					holder.imageView = (ImageView) convertView2
					.findViewById(R.id.base_item_icon);
				}else{
					convertView2 = inflater.inflate( 2130903096 , null);
					holder = new CheckHolder();
					holder.textView = (TextView) convertView2
					.findViewById(R.id.base_item_title);
					holder.backgroundView = (ImageView) convertView2
					.findViewById(R.id.iv_checkable_list_1_bg);
				}
				convertView2.setTag(holder);
			} else {
				holder = (CheckHolder) convertView2.getTag();
			}
			holder.textView.setText(labels[position]);
			if(position == highlightPosition) {
				holder.backgroundView.setBackgroundResource(  2130837613 );
			}else if(useImages) { 
				holder.imageView.setImageResource(iconIds[position]);
			}else{ 
				holder.backgroundView.setBackgroundDrawable(null);
			}
			break;
		}
		case 1: {
			CheckHolder holder = null;
			if (convertView2 == null) {
				convertView2 = inflater.inflate( 2130903094 , null);
				holder = new CheckHolder();
				holder.textView = (TextView) convertView2
						.findViewById(R.id.base_item_title);
				holder.checkBox = (CheckBox) convertView2
						.findViewById(R.id.checkable_item_checkbox);
				convertView2.setTag(holder);
			} else {
				holder = (CheckHolder) convertView2.getTag();
			}
			holder.textView.setText(labels[position]);
			// 初始化selected
			if (!checkedStates.containsKey(position)) {
				// checkedPositions only seeds a position that has no entry yet. Once a click has
				// stored a state, even false, later binds keep it.
				for (int checked : checkedPositions) {
					if (position == checked) {
						checkedStates.put(position, true);
					}
				}
			}
			boolean isChecked = Boolean.TRUE.equals(checkedStates.get(position));
			holder.checkBox
					.setButtonDrawable(isChecked ? 2130837642 : 2130837641);
			holder.checkBox.setChecked(isChecked);
			final CheckBox checkBox = holder.checkBox;
			// A new listener is attached on every bind because a recycled row may now show a
			// different position.
			holder.checkBox.setOnClickListener(new  CheckBoxClickListener(this , position , checkBox));
		}
			break;
		}
		return convertView2;
	}
	
}
