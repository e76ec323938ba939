/*
 * Sets up a background chooser screen. A three-column width is computed from the display, the
 * settings preferences and one editor are opened, and the grid gets a BackgroundAdapter and a
 * BgChooserItemClickListener, each constructed with this activity.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;

public class BgActivity2 extends Activity {

	Context context;
	int columnWidth;//每一列宽度
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_layout);
		context = this;

		// Integer division truncates: a 480 px display gives 160, and so does 481.
		columnWidth = getWindowManager().getDefaultDisplay().getWidth()/3;
		prefs = context.getSharedPreferences(AppConstants.settingsKey, 0);
		// Edits made through prefsEditor persist only once they are committed or applied.
		prefsEditor = prefs.edit();


		ImageView backButton = (ImageView)findViewById(R.id.right_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FinishClickListener(this));

		TextView titleView = (TextView)findViewById(R.id.tips);
		titleView.setText(R.string.setting_bg);

		GridView gridView = (GridView)findViewById(R.id.background_grid);
		gridView.setAdapter(new BackgroundAdapter(this));
		gridView.setOnItemClickListener(new BgChooserItemClickListener(this, gridView));

	}
}
