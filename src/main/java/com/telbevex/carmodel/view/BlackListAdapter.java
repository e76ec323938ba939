/*
 * Feeds the blacklist screen's expandable list from the activity's listData. There is one group
 * header, showing the title, the entry count and two add buttons, and one child row per NamePair
 * entry. Each row shows a checkbox whose state comes from a parallel list of IntFlag objects held
 * here. Rows and header buttons get listeners that keep a reference back to this adapter, so they
 * can reach the activity and the flags.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.model.IntFlag;
import com.telbevex.carmodel.model.NamePair;

import java.util.ArrayList;

//BlackListAdapter Class
final class BlackListAdapter extends BaseExpandableListAdapter {
	final BlackListMainActivity activity;
	
	 private Context context; 
	 private LayoutInflater groupInflater;
	 private LayoutInflater childInflater;
	 /**
	  * Holds one IntFlag per list entry, indexed by child position, and is filled once in the
	  * constructor. It must have at least as many entries as listData.items, or getChildView fails
	  * on the lookup.
	  */
	 ArrayList checkedItems; 
	 
	 //Constructor 
	 public BlackListAdapter(BlackListMainActivity blackListMainActivity, Context context) { 
		 activity = blackListMainActivity;
		 this.context = context; 
		 childInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		 groupInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

		 // For example, 3 entries produce flags built with 0, 1 and 2 in list order.
		 int n = activity.listData.items.size();
		 checkedItems = new ArrayList(activity.listData.items.size());
		 for (int k = 0; k < n; k++)
		 {
			 checkedItems.add(new IntFlag(k));			
		 }
	}
	
		@Override 
		public Object getGroup(int groupPosition) { 
			// Returns the entry count, not a group object, whatever position is asked for.
			return activity.listData.count; 
		} 
		
		@Override 
		public int getGroupCount() { 
			// Exactly one group exists, so every child belongs to group 0.
			return 1; 
		} 
		
		@Override 
		public long getGroupId(int groupPosition) { 
			return groupPosition; 
		} 
		
		@Override 
		public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) { 			
			ButtonBarHolder holder;
			if (groupView == null) { 
				groupView = groupInflater.inflate(R.layout.display_list_group, null);
				holder = new ButtonBarHolder(activity);
				holder.titleText = (TextView)groupView.findViewById(R.id.list_item_category_text);
				holder.container = (LinearLayout)groupView.findViewById(R.id.list_item_category_container);
				holder.button = (Button)groupView.findViewById(R.id.list_item_category_button);
				groupView.setTag(holder);
			} else {
				holder = (ButtonBarHolder)groupView.getTag();
			}
			
			// A count of 3 shows the title followed by "(3)". A count of 0 shows the bare title.
			if( 0 != activity.listData.count)
			{
				holder.titleText.setText(activity.resources.getString(R.string.black_list_title) + "(" + activity.listData.count + ")");
			}
			else
			{
			    holder.titleText.setText(activity.resources.getString(R.string.black_list_title));
			}

			// New listeners are attached on each bind, so a recycled header never keeps listeners
			// bound to an earlier adapter.
			holder.container.setOnClickListener(new AddBlackListButtonListener(this));
			holder.button.setOnClickListener(new AddBlackListDialogButtonListener(this));
			return groupView; 
		} 

		@Override 
		public Object getChild(int groupPosition, int childPosition) {					
			return activity.listData.items.get(childPosition); 
		} 
		
		@Override 
		public long getChildId(int groupPosition, int childPosition) { 
			return childPosition; 
		}	
		
		@Override	
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View childView, final ViewGroup parent) {
		 	
			BlackListViewHolder holder;
		 	// A new row is inflated on every call and the passed-in view is ignored, so each row
		 	// gets a fresh holder.
		 	childView = childInflater.inflate(R.layout.shortcut_black_list_item, null);
		 	holder = new BlackListViewHolder(activity);
		 	holder.nameText = (TextView) childView.findViewById(R.id.name);
		 	holder.numberText = (TextView) childView.findViewById(R.id.number);
			holder.checkBox = (CheckBox) childView.findViewById(R.id.checkbox);
		 	childView.setTag(holder);
		 	
		 	NamePair item = (NamePair) activity.listData.items.get(childPosition);
		 	
			holder.nameText.setText(item.name);
			holder.numberText.setText(item.value);			 
			
			// The stored flag, not the widget, decides both the checked state and which drawable
			// is shown. Scrolling therefore restores the right look.
			IntFlag ff = (IntFlag)checkedItems.get(childPosition);
			if (ff.checked) {
				holder.checkBox.setChecked(true);
				holder.checkBox.setButtonDrawable(R.drawable.light_blue_checkbox_full);
			} else {
				holder.checkBox.setChecked(false);
				holder.checkBox.setButtonDrawable(R.drawable.light_blue_checkbox_empty);
			}
			// The listener is attached only after setChecked, so setting the initial state does
			// not fire it.
			holder.checkBox.setOnCheckedChangeListener(new BlackListCheckListener(this,holder,childPosition));
			
			return childView;
		}
		
		@Override 
		public boolean isChildSelectable(int groupPosition, int childPosition) { 
			return true; 
		} 
		
		@Override 
		public boolean hasStableIds() { 
			// Ids are plain positions and change when entries are removed.
			return false; 
		} 
		
		@Override 
		public int getChildrenCount(int arg0) {		
			// Every call returns the size of the one list, since there is only one group.
			return activity.listData.items.size(); 
		}	
}
