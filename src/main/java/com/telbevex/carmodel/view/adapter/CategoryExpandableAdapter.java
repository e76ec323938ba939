/*
 * Backs an expandable list whose groups are TextArrayHolder objects, each holding a list of Pair
 * entries. A group header shows the group's text and the icon set through setGroupIcon. Its
 * summary is either the single entry's first value or all first values joined by commas. A child
 * row shows the entry's second value, passed through VoiceApplication.parseIntType, next to its
 * first value. A group with exactly one entry gets no arrow and no child row view. Row views are
 * inflated once and their views cached in holder tags.
 */
package com.telbevex.carmodel.view.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 对已分类的条目进行扩展的列表Adapter
 */

public final class CategoryExpandableAdapter extends BaseExpandableListAdapter  {
	private ArrayList groups = new ArrayList();
	private Context context = null;
	/**
	 * Image resource for every group icon; it stays 0 until setGroupIcon is called.
	 */
	private int groupIconRes ;

	public CategoryExpandableAdapter(Context context) {
		super();
		this.context = context;
	}

	public final void setGroupIcon() {
		this.groupIconRes = 2130837735;
	}
 
	/**
	 * Keeps the caller's list itself, not a copy, so later edits to it are seen by every method
	 * here.
	 */
	public final void setGroups(ArrayList groups) {
		this.groups = groups;
	}

	public final ArrayList getGroups() {
		return groups;
	}
	
	public final Object getChild(int groupPosition, int childPosition) {
		return ((TextArrayHolder) groups.get(groupPosition)).getItems().get(
				childPosition);
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CategoryChildHolder holder;
		// A group with exactly one entry returns null here instead of a row, and its header shows
		// that entry's first value instead.
		if (((TextArrayHolder) groups.get(groupPosition)).getItems().size() == 1) {
		    convertView = null;
		} else {
			if (convertView == null) {
				holder = new CategoryChildHolder(this);
				convertView = LayoutInflater.from(context).inflate( 2130903108 ,
						null);
				holder.nameView = (TextView) convertView
						.findViewById( R.id.child_name );
				holder.valueView = (TextView) convertView
						.findViewById( R.id.child_value );
				convertView.setTag(holder);
			} else {
				holder = (CategoryChildHolder) convertView.getTag();
			}

			// The entry's second value must be a decimal integer string, or Integer.parseInt
			// throws. For example, "3" becomes 3 and goes to parseIntType, whose result labels the
			// row, while the first value fills the value view.
			holder
					.nameView
					.setText(VoiceApplication.parseIntType(Integer
							.parseInt((String) ((Pair) ((TextArrayHolder) groups
									.get(groupPosition)).getItems().get(
									childPosition)).second)));
			holder
					.valueView
					.setText((CharSequence) ((Pair) ((TextArrayHolder) groups.get(groupPosition))
							.getItems().get(childPosition)).first);
		}
		return convertView;
	}

	public final int getChildrenCount(int groupPosition) {
		return ((TextArrayHolder) groups.get(groupPosition)).getItems().size();
	}

	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public final int getGroupCount() {
		return groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CategoryGroupHolder holder;
		if (convertView == null) {
			holder = new CategoryGroupHolder(this);
			convertView = LayoutInflater.from(context).inflate( 2130903376, null);
			
			holder.iconView = (ImageView) convertView
					.findViewById( R.id.group_icon );
			holder.titleView = (TextView) convertView
					.findViewById( R.id.group_title);
			holder.summaryView = (TextView) convertView
					.findViewById( R.id.group_summary );
			holder.arrowView = (ImageView) convertView
					.findViewById( R.id.group_arrow );
			holder.arrowView.setContentDescription("collapse");
			convertView.setTag(holder);
		} else { 
			holder = (CategoryGroupHolder) convertView.getTag();
		}

		holder.iconView.setImageResource(groupIconRes);
		holder.titleView.setText(((TextArrayHolder) groups.get(groupPosition)).getText());
		
		if (((TextArrayHolder) groups.get(groupPosition)).getItems().size() != 1) {
			// Joins each entry's first value with commas and drops the trailing comma, so entries
			// with first values "A" and "B" give "A,B". An empty group skips the deletion and gets
			// an empty summary.
			StringBuffer buf = new StringBuffer(0);
			Iterator iu = ((TextArrayHolder) groups.get(groupPosition)).getItems().iterator();
			while (iu.hasNext()) {
				Pair item = (Pair)iu.next(); 
				buf.append((String) item.first).append(",");
			}	
			if(buf.length() > 0) 
			  buf.deleteCharAt(buf.length() - 1);
			holder.summaryView.setText(buf.toString());
				
			holder.arrowView.setVisibility(View.VISIBLE);
			// The arrow drawable follows the arrow's content description, which is set to
			// "collapse" when the header is inflated; only the text "expand" selects the other
			// drawable.
			if (holder.arrowView.getContentDescription().toString().equals(
					"expand")) {
				holder.arrowView.setBackgroundResource( 2130838244);
			} else {
				holder.arrowView
						.setBackgroundResource( 2130837675);
			}
		} else {
			// A single-entry group shows that entry's first value as its summary and hides the
			// arrow.
			holder.summaryView
					.setText((CharSequence) ((Pair) ((TextArrayHolder) groups.get(groupPosition)).getItems().get(0)).first);
			holder.arrowView.setVisibility(View.GONE);
		}
		 
		return convertView;
	}
 
	public final boolean hasStableIds() {
		return true;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
