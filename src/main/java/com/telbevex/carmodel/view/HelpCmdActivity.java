/*
 * Hosts a three-tab screen for command help, hot commands and command history, each tab backed by
 * a custom layout from layout_help_cmd. onCreate builds the tab indicators and fixes the content
 * width to the screen width. It then hands one HelpCmdHandler to all three layouts, so their
 * actions are handled in one place. Switching tabs calls onTabChanged, which sets the title bar's
 * right button for that tab and asks the hot-info or history layout to refresh.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.HelpItems;

public class HelpCmdActivity extends Activity implements TabHost.OnTabChangeListener {
	
	private FinishClickListener buttonListener = null;
	private ListView listView = null;
	
	private HelpInfoLayout helpInfoLayout = null;
	
	private TitleBarLayout titleBarLayout = null;
	
	public HotInfoLayout hotInfoLayout = null;
	public CommandHistoryLayout commandHistoryLayout = null;
	
	private ExpandableListView expandableList = null;
	
	private BaseItem cmdInfo = null;
	
	private HelpCmdHandler callback = null;
	
	private LinearLayout contentLayout = null;
	
	DisplayMetrics metrics = null;
	
	View.OnClickListener clickHandler = new ClearButtonListener(this);
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.layout_help_cmd);
        
        // The tab layout is inflated once per indicator, because a view can have only one parent.
        View helpTabView = LayoutInflater.from(this).inflate(R.layout.tab, null);
        TextView tv1 = (TextView) helpTabView.findViewById(R.id.tab_cmd_main_title);
        tv1.setText(R.string.tab_help);
        
        View hotInfoTabView = LayoutInflater.from(this).inflate(R.layout.tab, null);
        TextView tv2 = (TextView) hotInfoTabView.findViewById(R.id.tab_cmd_main_title);
        tv2.setText(R.string.tab_hotinfo);
        
        View commandHistoryTabView = LayoutInflater.from(this).inflate(R.layout.tab, null);
        TextView tv3 = (TextView) commandHistoryTabView.findViewById(R.id.tab_cmd_main_title);
        tv3.setText(R.string.tab_command_history);
        
        titleBarLayout = (TitleBarLayout)findViewById(R.id.navigationTitle);
        
        TabHost mTabHost = (TabHost) findViewById(R.id.cmdMainTabHost);
        mTabHost.setup();

        // Tab ids are the strings 0, 1 and 2, and onTabChanged parses them back to ints, so a new
        // tab needs a numeric id to get its title bar set up.
        mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator(helpTabView).setContent(R.id.help_info));
        mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator(hotInfoTabView).setContent(R.id.hot_info));
        mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator(commandHistoryTabView).setContent(R.id.command_history_layout));
        // Build.VERSION.SDK holds the API level as a string, and dividers between tab indicators
        // are set only when it is above 11.
        if (new Integer(android.os.Build.VERSION.SDK).intValue() > 11)
        {
            mTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
        	mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
        }
        mTabHost.setOnTabChangedListener(this);
        
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        contentLayout = (LinearLayout)findViewById(R.id.helpCmdContaner);
        // The width comes from the metrics read just above, in pixels, while the height follows
        // the parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(metrics.widthPixels, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(params);
        
        // This single handler is shared by the help, hot-info and history layouts.
        callback = new HelpCmdHandler(this);
        
        new HelpItems(this);
        BaseItem cmdItem = new HelpCmdActionItem(this);
    	cmdItem.tag = "scroll_list_index_help";
    	new HelpItems(this);
    	// cmdItem carries the tag and the steps from HelpItems.getHelpItems(2), and bindCommands
    	// reads those steps to fill the expandable list.
    	cmdItem.steps = HelpItems.getHelpItems(2);
    	
        helpInfoLayout = (HelpInfoLayout) findViewById(R.id.help_info);
        
        expandableList = helpInfoLayout.getList();
        
        helpInfoLayout.showList();
        
        // hideHeader only clears the hintVisible flag. The header view itself is hidden by
        // bindCommands, because the source indicator passed is HelpCmdActivity.
        helpInfoLayout.hideHeader();
        
        helpInfoLayout.bindCommands(this, callback, cmdItem, "HelpCmdActivity");
        
        hotInfoLayout = (HotInfoLayout) findViewById(R.id.hot_info);
        hotInfoLayout.setHandler(callback);
        
        commandHistoryLayout = (CommandHistoryLayout) findViewById(R.id.command_history_layout);
        commandHistoryLayout.setHandler(callback);
        
        titleBarLayout.setTitle("菜单");
        
        titleBarLayout.setBackButton(this);
	}
	
	protected void onResume() {
        super.onResume();
	}
    
	protected void onStop() {
		super.onStop();
	}
	
	public void onTabChanged(String tabId) {
		try {
			// A non-numeric id throws NumberFormatException, which is caught below, so the title
			// bar is left as it was.
			int tabIndex = Integer.parseInt(tabId);
	        switch (tabIndex) {
			case 0:
				titleBarLayout.hideRightButton();
				break;
			case 1:
				titleBarLayout.hideRightButton();
		        hotInfoLayout.refresh();
				break;
			case 2:
				// Only the history tab shows a right button, and its clicks go to the
				// ClearButtonListener held in clickHandler.
				titleBarLayout.setRightText("清空");
				titleBarLayout.setRightClickListener(clickHandler);
				commandHistoryLayout.refresh();
		        break;
			default:
				break;
			}
		} catch (Exception e) {
			
		}
        
	}


}
