/*
 * A LinearLayout that inflates layout_help_info as its only child, holding a hidden expandable
 * list and a no-result header. Callers make the list visible with showList and then call
 * bindCommands with a BaseItem, whose steps become the groups of a GroupExpandableAdapter. The
 * group and child listeners receive this layout, so they can reach its commands, handler and
 * paging fields.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.view.adapter.GroupExpandableAdapter;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

public class HelpInfoLayout extends LinearLayout {

	private LayoutInflater inflater;

	private View rootView;
	
	public boolean hintVisible = true;
	
	private LinearLayout headerLayout;

	ArrayList commands = null;

	Handler handler = null;

	int groupCount = 0;

	int pageSize = 0; // depends on the display scale

	int expandedGroup = -1;

	ExpandableListView listView = null;

	/**
	 * This constructor inflates nothing, so rootView, headerLayout and listView stay null.
	 * showList checks for this, but bindCommands needs the attribute constructor.
	 */
	public HelpInfoLayout(Context context) {
		super(context);
	}

	public HelpInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.layout_help_info, null);
		headerLayout = (LinearLayout) rootView.findViewById(R.id.no_result_header);
		listView = (ExpandableListView) rootView
				.findViewById(R.id.helpInfoExpandableList);
		listView.setVisibility(View.GONE);
		addView(rootView);
	}
	
	public final void showList() {
		if(listView != null){
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	public final void bindCommands(Context context, Handler handler, BaseItem item, String sourceIndicator) {
		// Only the HelpCmdActivity source hides the header here; other callers keep the visibility
		// the layout gives it.
		if(sourceIndicator.equals("HelpCmdActivity"))
			headerLayout.setVisibility(View.GONE);
		GroupExpandableAdapter hintAdapter = new GroupExpandableAdapter(context, item.steps);
		commands = item.steps;
		this.handler = handler;
		listView.setAdapter(hintAdapter);
		// groupCount is one more than the number of steps; for example, 6 steps give 7.
		groupCount = commands.size() + 1;
        // Screens with a display scale above 1 page 20 items at a time, and all others page 5.
        if (VoiceApplication.getInstance().dm_scale > 1)
			pageSize = 20;
		else
			pageSize = 5;
		listView.setOnGroupClickListener(new HelpInfoGroupClickListener(this, hintAdapter, sourceIndicator));
		listView.setOnChildClickListener(new HelpInfoChildClickListener(this));
		listView.setOnGroupCollapseListener(new HelpInfoGroupCollapseListener(this));
	}
	
	public final ExpandableListView getList(){
		return this.listView;
	}
	
	public final LinearLayout getHeaderLayout(){
		return this.headerLayout;
	}
	
	public final void hideHeader(){
		hintVisible = false;
	}
}
