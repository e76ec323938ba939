/*
 * A BaseLayout built from XML attributes that registers as a TabHost tab listener. It holds fields
 * for the help, hot-info and history layouts and a tab host, but onTabChanged does nothing, so tab
 * switches take no action here.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.telbevex.carmodel.model.BaseItem;

public class HelpCommandMainLayout extends BaseLayout implements TabHost.OnTabChangeListener {
	
	private ListView listView = null;
	
	public HelpInfoLayout helpInfoLayout = null;
	public HotInfoLayout hotInfoLayout = null;
	public CommandHistoryLayout commandHistoryLayout = null;
	
	private ExpandableListView expandableList = null;
	
	private BaseItem cmdInfo = null;
	
	private TabHost tabHost = null;

	public HelpCommandMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void onTabChanged(String tabId) {
	}

}
