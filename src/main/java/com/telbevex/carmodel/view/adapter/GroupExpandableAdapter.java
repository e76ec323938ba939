/*
 * Backs an expandable list whose groups are ResultItem objects. Each header shows the item's code
 * as an icon resource, firstValue as the title and title as the subtitle, plus an arrow that
 * reflects the expanded state. Each child row shows one string from the item's values. The lookup
 * methods return null or 0 for a null list or for positions past the end. Row views are inflated
 * once, with their views cached in GroupHeaderHolder and GroupChildHolder tags.
 */
package com.telbevex.carmodel.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.ResultItem;

import java.util.ArrayList;

/**
 * 分组显示的可展开列表Adapter
 */

public final class GroupExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Supplied by the constructor and kept as the caller's list, not a copy.
	 */
	private ArrayList groups = null;
	private Context context = null;
	 

	public GroupExpandableAdapter(Context context, ArrayList groups) {
		super();
		this.context = context;
		this.groups = groups;
	}
	
	public final ArrayList getGroups() {
		return groups;
	}

	public final Object getChild(int groupPosition, int childPosition) {
		if (null != groups) {
			if (groups.size() > 0 && groupPosition < groups.size()) {
				ResultItem item = (ResultItem) groups.get(groupPosition);
				// A position at or past the end of either list gives null.
				if (item.values.size() > 0 && childPosition < item.values.size()) {
					return item.values.get(childPosition);
				}
			}
		}
		return null;
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) { 
		GroupChildHolder holder;
		if (convertView == null) {
			holder = new GroupChildHolder(this);
			convertView = LayoutInflater.from(context).inflate( 2130903109 , null);
			holder.titleView = (TextView) convertView
					.findViewById( R.id.tv_group_item_child_list );
			holder.divider = convertView
					.findViewById( R.id.ll_divider );
			convertView.setTag(holder);
		} else {
			holder = (GroupChildHolder) convertView.getTag();
		}
			// A position outside the lists leaves a reused row's text and divider as they were.
			if(groups.size() > 0 && groupPosition < groups.size()){ 
				int itemCount = ((ResultItem)groups.get(groupPosition)).values.size(); 
				if(itemCount > 0 && childPosition < itemCount){ 
					holder.titleView.setText(((String)((ResultItem)groups.get(groupPosition)).values.get(childPosition)).toString());
				}
				// Only the last child of a group shows the divider: with 3 values, child 2 shows
				// it and children 0 and 1 hide it. Both branches set visibility because rows are
				// recycled across positions.
				if(childPosition == itemCount - 1){
					holder.divider.setVisibility(View.VISIBLE);
				}else{
					holder.divider.setVisibility(View.GONE);
				}
			}
		return convertView;
	}

	public final int getChildrenCount(int groupPosition) {
		if (null != groups) {
			if (groups.size() > 0 && groupPosition < groups.size()) {
				ResultItem item = (ResultItem) groups.get(groupPosition);
				return item.values.size();
			}
		}
		return 0;
	}

	public final Object getGroup(int groupPosition) {
		if (null != groups) {
			if (groups.size() > 0 && groupPosition < groups.size()) {
				return groups.get(groupPosition);
			}
		}
		return null;
	}

	public final int getGroupCount() {
		return (null == groups ? 0 : groups.size());
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHeaderHolder holder;
		if (convertView == null) {
			holder = new GroupHeaderHolder(this);
			convertView = LayoutInflater.from(context).inflate( 2130903373 ,
					null);
			holder.iconView = (ImageView) convertView.findViewById( R.id.group_icon );
			holder.titleView = (TextView) convertView.findViewById( R.id.group_title );
			holder.subtitleView = (TextView) convertView.findViewById( R.id.group_summary );
			holder.arrowView = (ImageView) convertView
					.findViewById( R.id.group_arrow );
			holder.arrowView.setContentDescription("collapse");
			convertView.setTag(holder);
		} else {
			holder = (GroupHeaderHolder) convertView.getTag();
		}
			if (groups.size() > 0 && groupPosition < groups.size()) { 
			holder.iconView.setImageResource(((ResultItem)groups.get(groupPosition)).code);
			holder.titleView.setText(((ResultItem)groups.get(groupPosition)).firstValue);
			holder.subtitleView.setText(((ResultItem)groups.get(groupPosition)).title);
			// The arrow is made visible again on every bind because a recycled header may have
			// been hidden by the single-group check below.
			holder.arrowView.setVisibility(View.VISIBLE); 
			// Expanded and collapsed headers get different arrow drawables, chosen from isExpanded
			// on every bind.
			if (isExpanded) {
				holder.arrowView.setBackgroundResource(2130837675);
			} else {
				holder.arrowView.setBackgroundResource(2130838244);
			}
		}
		//只有一条记录的时候不能显示箭头
		if (groups.size( ) == 1 ){
			// The check counts groups, not a group's values, so a list holding one group never
			// shows an arrow.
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
