/*
 * Expands and collapses help groups by hand so that one group stays open at a time, and records it
 * in HelpInfoLayout.expandedGroup, where -1 means none. Returning true tells ExpandableListView
 * the click is handled. Returning false lets the list do its own expand or collapse; that happens
 * for null groups, out-of-range positions, groups without values and errors. For
 * VoiceSearchActivity the list height is also recomputed.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.ResultItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.adapter.GroupExpandableAdapter;
import com.britezo.VoiceApplication;

final class HelpInfoGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final HelpInfoLayout layout;
	private final GroupExpandableAdapter adapter;
	private final String activityName;
	
	HelpInfoGroupClickListener(HelpInfoLayout helpInfoLayout, GroupExpandableAdapter groupExpandableAdapter, String string) {
		layout = helpInfoLayout;
		adapter = groupExpandableAdapter;
		activityName = string;
	}
	
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
	    try {
	      if (adapter.getGroups() == null) {
	        return false;
	      }
	      if (adapter.getGroups().size() > 0 && groupPosition < adapter.getGroups().size()
	    		  && ((ResultItem)adapter.getGroups().get(groupPosition)).values.size() > 0) {
	        // With nothing recorded, the group is simply expanded; neither branch below matches,
	        // because -1 never equals a valid position.
	        if (layout.expandedGroup == -1) {
	          layout.listView.expandGroup(groupPosition);
	        }
	        if (layout.expandedGroup != -1 && layout.expandedGroup != groupPosition) {
	          layout.listView.collapseGroup(layout.expandedGroup);
	          layout.listView.expandGroup(groupPosition);
	        } else if (layout.expandedGroup == groupPosition) {
	          if (layout.listView.isGroupExpanded(groupPosition)) {
	            layout.listView.collapseGroup(groupPosition);
	          } else {
	            layout.listView.expandGroup(groupPosition);
	          }
	        }
	        layout.expandedGroup = groupPosition;
	        if (layout.commands == null) {
	          return false;
	        }
	        if (activityName.equals("VoiceSearchActivity")) {
	          // Resize the list so that the group rows and the expanded group's children fit
	          int expandedFound = 0;
	          for (int j = 0; j < layout.commands.size(); j++) {
	            if (layout.listView.isGroupExpanded(j)) {
	              // Height is 65 scaled units plus 2 for each group, plus pageSize, plus 53 dp for
	              // each child of the open group. For example, 3 groups at dm_scale 1.5, pageSize
	              // 100 and 4 children at 80 px give 292.5 + 6 + 100 + 320 = 718.5, truncated to
	              // 718. A width of -1 is MATCH_PARENT.
	              float groupsHeight = layout.groupCount * 65 * VoiceApplication.getInstance().dm_scale
	            		  + layout.groupCount * 2;
	              float listHeight = layout.pageSize + groupsHeight;
	              layout.listView.setLayoutParams(
	            	  new LinearLayout.LayoutParams(
	                    -1,
	                    (int)(
	                    	((ResultItem)adapter.getGroups().get(j)).values.size()
	                    	* CommonUtil2.dpToPx(VoiceApplication.getInstance(), 53)
	                    	+ listHeight)));
	              expandedFound = 1;
	            }
	          }
	          // With every group closed, the list shrinks to the group rows plus pageSize; the
	          // example above gives 398.
	          if (expandedFound == 0) {
	            layout.listView.setLayoutParams(
	              new LinearLayout.LayoutParams(
	                -1,
	                (int)(
	                	layout.groupCount * 65 *
	                	VoiceApplication.getInstance().dm_scale +
	                	layout.groupCount * 2 +
	                	layout.pageSize)));
	          }
	          return true;
	        }
	        activityName.equals("HelpCmdActivity");
	        return true;
	      }
	    } catch (Exception e) {
	    	// Exceptions are reported under the "HelpInfoLayout" tag, and the click falls back to
	    	// the list's default handling.
	    	AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "HelpInfoLayout", CommonUtil2.stackTraceToString(e));
	    }
	    return false;
	}

}
