/*
 * Lets the user choose a search engine from the search_engine_title array and shows the current
 * choice. onCreate loads the settings, labels the single picker row, shows the engine stored at
 * the searchEngineKey index and wires the back button. Any click that reaches onClick opens a
 * single-choice dialog with the stored index preselected. SearchChoiceClickListener, which
 * receives the activity and that index, handles the selection.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public class DetailSearchActivity extends DetailSettingsActivity {
	
	/**
	 * 返回按钮组件
	 */
	private MMImageButton backButton;
	/**
	 * 菜单按钮组件
	 */
	private MMImageButton menuButton;
	/**
	 * 返回按钮监听事件
	 */
	private FinishClickListener backListener;
	/**
	 * 页面标题
	 */
	private TextView titleView6;
	
	/**
	 * The search engine row; this activity is its click handler.
	 */
	LinearLayout itemLayout;
	
    @Override
    public void onClick(View view) {
    	// The view id is not checked, so every click routed here opens the dialog.
    	super.onClick(view);
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Reloads prefs if it is still null, using the same settings file as onCreate.
			if(prefs == null) prefs = getSharedPreferences(AppConstants.settingsKey,Activity.MODE_PRIVATE);
			    int current = prefs.getInt(AppConstants.searchEngineKey, 0);
			    builder.setTitle(2131493635);
			    // The stored index decides which item is checked when the dialog opens; Cancel
			    // only closes it.
			    builder.setSingleChoiceItems(R.array.search_engine_title, current, new SearchChoiceClickListener(this, current));
			    builder.setNegativeButton(R.string.text_cancel, null);
			    AlertDialog alert = builder.create();
			    alert.show();
			
		} catch (Exception ex) {
			Log.d("DetailSearchActivity", ex.getMessage());
			AnalyticsFactory.create().reportException( VoiceApplication.getInstance(), "DetailSearchActivity", CommonUtil2.stackTraceToString(ex) );
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String activityTitle = null;
		if (prefs == null) prefs = getSharedPreferences(AppConstants.settingsKey, Activity.MODE_PRIVATE);
		if (prefsEditor == null) prefsEditor = prefs.edit();
		setContentView(R.layout.layout_settings_search);
		
		activityTitle = getString(R.string.settings_search);
		itemLayout = (LinearLayout)findViewById(R.id.item_search_engine_title);
		itemLayout.setOnClickListener(this);
		// The label goes at index 0 and the current engine name at index 1.
		View[] viewlist = findPickerRowViews(itemLayout);
		if (viewlist != null) {
			((TextView)viewlist[0]).setText(2131493634);
			String[] choices = this.getResources().getStringArray( R.array.search_engine_title );
			int len = choices.length;
			if (len > 0) {
				int current = prefs.getInt(AppConstants.searchEngineKey, 0);
				// The name is shown only for an index within the array; otherwise the row keeps
				// its layout text.
				if (current < len) ((TextView)viewlist[1]).setText(choices[current]);
			}
		}
		backButton = (MMImageButton) findViewById(R.id.choicepage_hostable_imagebutton6);
		menuButton = (MMImageButton) findViewById(R.id.choicepage_hostable_imagebutton2);
		titleView6 = (TextView) findViewById(R.id.choicepage_hostable_textview2);
		// Unlike the other settings pages, the menu button is made INVISIBLE rather than GONE, so
		// it still takes up its space in the header.
		menuButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		titleView6.setText(activityTitle);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.button_top_left_selector);
		backButton.setDefaultText();
		backListener = new FinishClickListener(this);
		backButton.setOnClickListener(backListener);		
	}

}
