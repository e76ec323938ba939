/*
 * List screen of service entries passed in the launching intent under the "servs" extra. Tapping a
 * row places a call to that entry's number through CallMgr. The title bar is set up as in the menu
 * screen, with only the back button visible.
 */
package com.telbevex.carmodel.view;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.ServItem;
import com.telbevex.carmodel.util.CallMgr;

import java.util.ArrayList;

public class MoreServActivity extends ListActivity implements View.OnClickListener {
	private TextView titleView; // 标题
	private MMImageButton leftButton;
	private MMImageButton rightButton;
	
	private BackClickListener clickListener;
	
	private ListView listView;
	/**
	 * Raw list of ServItem objects read from the intent; row positions index straight into it.
	 */
	private ArrayList servItems = null;

	@Override
	public void onClick(View v) {
		// Finishes only for the blacklist_setting_imgbtn_goback id. The back button registered in
		// onCreate uses BackClickListener instead.
		switch (v.getId()) {
		case R.id.blacklist_setting_imgbtn_goback:
			this.finish();
			break;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read before the adapter is built; the same list backs both the adapter and
		// onListItemClick, so row positions line up.
		servItems = getIntent().getParcelableArrayListExtra("servs");
				
		setContentView(2130903186);
		
		listView = getListView();
		ServItemAdapter adapter = new ServItemAdapter(this, servItems);
		listView.setAdapter(adapter);
		
		leftButton = (MMImageButton) findViewById(R.id.menu_item_btn_back);
		rightButton = (MMImageButton) findViewById(R.id.menu_item_btn_settings);
		titleView = (TextView) findViewById(R.id.menu_item_title);
		
		rightButton.setVisibility(View.INVISIBLE);
		
		leftButton.setVisibility(View.INVISIBLE);
		titleView.setText(2131493127);

		leftButton.setVisibility(View.VISIBLE);
		leftButton
		.setBackgroundResource(2130838027);
		leftButton.setDefaultText();
		clickListener = new BackClickListener(this);
		leftButton.setOnClickListener(clickListener);
	}

	
	@SuppressWarnings("rawtypes")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position maps directly to servItems; for example, tapping the third row calls the
		// number from servItems.get(2).
		ServItem servItem = (ServItem) servItems.get(position);
		String servNumber = servItem.getNumber();
		CallMgr.getInstance().makeCall(MoreServActivity.this, servNumber);		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Lifecycle pause and resume are reported to analytics.
		AnalyticsFactory.create().onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsFactory.create().onActivityResume(this);		
	}
	
}
