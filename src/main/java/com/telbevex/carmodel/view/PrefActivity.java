/*
 * Shows the preferences screen and wires three menu items in its title bar, each to its own click
 * listener that receives this activity.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class PrefActivity extends Activity {

	private LinearLayout menuItemOne;
	private LinearLayout menuItemTwo;
	private LinearLayout menuItemThree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pref_activity);
		// All three items are looked up inside the title bar view, not the whole layout, so they
		// must be children of pref_title_layout.
		View titlebar = findViewById(R.id.pref_title_layout);
		menuItemOne = (LinearLayout) titlebar
				.findViewById(R.id.menu_one_linearlayout);
		// 设置按钮点击事件
		menuItemOne.setOnClickListener(new QzoneClickListener(this));

		menuItemTwo = (LinearLayout) titlebar
				.findViewById(R.id.menu_two_linearlayout);
		menuItemTwo.setOnClickListener(new MainClickListener(this));
		menuItemThree = (LinearLayout) titlebar
				.findViewById(R.id.menu_three_linearlayout);
		menuItemThree.setOnClickListener(new ChatClickListener(this));
	}

}
