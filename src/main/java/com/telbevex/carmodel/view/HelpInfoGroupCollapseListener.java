/*
 * Collapse listener for HelpInfoLayout's list; its callback does nothing, so collapsing a group
 * has no side effects here.
 */
package com.telbevex.carmodel.view;

import android.widget.ExpandableListView;

final class HelpInfoGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final HelpInfoLayout layout;
	
	HelpInfoGroupCollapseListener(HelpInfoLayout helpInfoLayout) {
		layout = helpInfoLayout;
	}
	
	@Override
	public final void onGroupCollapse(int groupPosition) {
		
	}
}
