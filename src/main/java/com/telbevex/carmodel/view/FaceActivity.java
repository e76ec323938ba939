/*
 * Shows a grid screen with a back arrow and a title, backed by FaceAdapter, with item clicks
 * handled by FaceGridItemClickListener. During creation it also derives a column width as one
 * third of the display width and opens the settings preferences with an editor. For example, a
 * 1080-pixel-wide display gives 360, and a 1081-pixel one still gives 360 after integer division.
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

public class FaceActivity extends Activity {

	Context context;

	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;

	// 定义表情面板中一行中的表情个数为3
	int columnWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.face_activity_layout);

		context = this;

		// 取屏幕宽度以确定面板中每个表情的宽度
		columnWidth = this.getWindowManager().getDefaultDisplay().getWidth()
				/ 3;

		// The settings store is opened in private mode, and its editor is created once here and
		// kept in a field.
		prefs = this.getSharedPreferences(AppConstants.settingsKey,
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		ImageView backButton = (ImageView) this.findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FinishClickListener(this));

		TextView title = (TextView) this.findViewById(R.id.main_title_textview);
		title.setText(R.string.title_activity_face);

		GridView gridView = (GridView) this.findViewById(R.id.gridView);
		// The click listener receives the grid itself as well as this activity.
		gridView.setAdapter(new FaceAdapter(this));

		gridView.setOnItemClickListener(new FaceGridItemClickListener(this,
				gridView));
	}
}
