/*
 * Menu screen listing four entries (settings, command help, memos and users), each opening its own
 * activity when tapped. onCreate labels every entry from menuTitles and registers this activity as
 * their click listener. It also sets up the title bar with a visible back button handled by
 * BackClickListener, while the right button stays hidden. Pause and resume are reported to the
 * analytics object from AnalyticsFactory.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.view.memo.MemoManagerActivity;

public class MoreMenuActivity extends Activity implements View.OnClickListener {
	private LinearLayout settingsItem;
	private LinearLayout helpItem;
	private LinearLayout memoItem;
	private LinearLayout userItem;
	
	private TextView titleView; // 标题
	private MMImageButton leftButton;
	private MMImageButton rightButton;
	
	private BackClickListener clickListener;
	
	/**
	 * String resource ids in the order onCreate labels the entries: index 0 for settings, 1 for
	 * help, 2 for memos and 3 for users. Index 0's value is also set as the screen title.
	 */
	private static final int[] menuTitles = {
		2131493119,
		2131493224,
		2131493452,
		2131493701
	};
	
	/**
	 * Each menu entry contains its own menu_item_txt, so the lookup is scoped to that entry's root
	 * rather than the whole activity.
	 */
	private static TextView getTitleView(View root) {
		return (TextView)root.findViewById(R.id.menu_item_txt);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case starts a new activity on top of this one without finishing it, so back returns
		// here. Ids not listed are ignored.
		switch (v.getId()) {
		case R.id.main_settings:
			intent = new Intent();
			intent.setClass(this, NewSettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.main_commands:
			intent = new Intent();
			intent.setClass(this, HelpCmdActivity.class);
			startActivity(intent);
			break;		
		case R.id.main_memos:
			intent = new Intent();
			intent.setClass(this, MemoManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.main_users:
			intent = new Intent();
			intent.setClass(this, UserManagerActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(2130903184);
		
		this.settingsItem = (LinearLayout)findViewById(R.id.main_settings);
		this.helpItem = (LinearLayout)findViewById(R.id.main_commands);
		this.memoItem = (LinearLayout)findViewById(R.id.main_memos);
		this.userItem = (LinearLayout)findViewById(R.id.main_users);
		
		getTitleView(settingsItem).setText(menuTitles[0]);
		getTitleView(helpItem).setText(menuTitles[1]);
		getTitleView(memoItem).setText(menuTitles[2]);
		getTitleView(userItem).setText(menuTitles[3]);
		
		this.settingsItem.setOnClickListener(this);
		this.helpItem.setOnClickListener(this);
		this.memoItem.setOnClickListener(this);
		this.userItem.setOnClickListener(this);
		
		leftButton = (MMImageButton) findViewById(R.id.menu_item_btn_back);
		rightButton = (MMImageButton) findViewById(R.id.menu_item_btn_settings);
		titleView = (TextView) findViewById(R.id.menu_item_title);
		
		// Only the back button is visible at the end of setup. setDefaultText updates its stored
		// text, not the label shown.
		rightButton.setVisibility(View.INVISIBLE);
		
		leftButton.setVisibility(View.INVISIBLE);
		titleView.setText(2131493119);

		leftButton.setVisibility(View.VISIBLE);
		leftButton
		.setBackgroundResource(2130838027);
		leftButton.setDefaultText();

		// The listener receives this activity, so back taps are handled outside this class.
		clickListener = new BackClickListener(this);
		leftButton.setOnClickListener(clickListener);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are reported in pairs; each report goes through a call to
		// AnalyticsFactory.create().
		AnalyticsFactory.create().onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsFactory.create().onActivityResume(this);	
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
