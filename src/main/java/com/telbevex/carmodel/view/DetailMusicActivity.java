/*
 * Shows a single on/off setting for saving music and keeps it in the shared settings as 0 or 1.
 * onCreate loads the settings, fills the row's title and description, sets the checkbox from
 * saveMusicKey and gives the checkbox its own MusicToggleClickListener. Taps elsewhere on the row
 * go to onClick, which flips the stored value and restyles the checkbox. The back button finishes
 * the activity.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public class DetailMusicActivity extends DetailSettingsActivity {

	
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
	private TextView titleView4;
	
	/**
	 * The save-music row; its clicks reach onClick.
	 */
	private LinearLayout  item;
	
	
    @Override
	public void onClick(View view) {
    	super.onClick(view);
    	try{
			int viewId = view.getId();
			switch (viewId) {
			case R.id.item_save_music:{    
				String settingName = AppConstants.saveMusicKey;
				if (view!= null) {
					// 1 minus the value turns 0 into 1 and 1 into 0; a missing key counts as 0, so
					// the first tap turns the setting on.
					int toggle = 1 - prefs.getInt(settingName, 0);
					// commit writes synchronously, so the new value is saved before the checkbox
					// is restyled.
					prefsEditor.putInt(settingName, toggle).commit();
					// The checkbox is looked up inside the tapped row, so it matches the row that
					// was toggled.
					View v = view.findViewById(R.id.row_imageview);
					setCheckStyle((CheckBox)v, toggle);
				}
				break;
			}
			}
    	} catch (Exception ex) {
    		Log.d("DetailMusicActivity", ex.getMessage());
    		AnalyticsFactory.create().reportException( VoiceApplication.getInstance(), "DetailMusicActivity", CommonUtil2.stackTraceToString(ex) );
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int rowIds[];
		String activityTitle = null;
		if(prefs == null) prefs = getSharedPreferences(AppConstants.settingsKey,Activity.MODE_PRIVATE);
		if (prefsEditor == null) prefsEditor = prefs.edit();
		setContentView(R.layout.layout_settings_music);
		
		activityTitle = getString(R.string.settings_music);
		// Title and description string ids, in the order the row's text views are filled.
		rowIds = new int[]{ R.string.settings_save_music_title,R.string.settings_save_music_description };
		
		item = (LinearLayout)findViewById(R.id.item_save_music);
		item.setOnClickListener(this);
		// The title comes back at index 0, the description at 1 and the checkbox at 2; a null
		// result skips filling the row.
		View[] viewlist = findRowViews(item);
		Log.d("DetailMusicActivity", "view  "+viewlist);
		Log.i("DetailMusicActivity", "id"+ rowIds);
		// The length check always holds for the two-element array above.
		if (viewlist!= null && rowIds.length == 2 ) {
			Log.d("DetailMusicActivity", "(TextView) view[0]"+(TextView)viewlist[0]);
			Log.i("DetailMusicActivity", "(TextView) view[1]"+(TextView)viewlist[1]);
			((TextView)viewlist[0]).setText(rowIds[0]);
			((TextView)viewlist[1]).setText(rowIds[1]);
			
			CheckBox check = (CheckBox)viewlist[2];
			if ( check != null ) {
				setCheckStyle(check, prefs.getInt(AppConstants.saveMusicKey, 0) );
				// The checkbox gets its own listener, separate from the row-level onClick.
				check.setOnClickListener( new MusicToggleClickListener(DetailMusicActivity.this, check) );
			}
			
		}
		
		backButton = (MMImageButton) findViewById(R.id.choicepage_hostable_imagebutton6);
		menuButton = (MMImageButton) findViewById(R.id.choicepage_hostable_imagebutton2);
		titleView4 = (TextView) findViewById(R.id.choicepage_hostable_textview2);
		// The menu button is removed, and the back button is shown with the top-left background
		// and finishes the activity.
		menuButton.setVisibility(View.GONE);
		backButton.setVisibility(View.INVISIBLE);
		titleView4.setText(activityTitle);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.button_top_left_selector);
		backButton.setDefaultText();
		backListener = new FinishClickListener(this);
		backButton.setOnClickListener(backListener);		
	}
}
