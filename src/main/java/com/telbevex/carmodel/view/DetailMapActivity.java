/*
 * Settings page for the map engine choice: the row shows the saved engine name, and tapping it
 * opens a single-choice dialog with the saved index checked. MapChoiceClickListener handles the
 * pick and receives the index that was checked when the dialog opened. Errors while building the
 * dialog are logged and reported, so they do not crash the screen.
 */
package com.telbevex.carmodel.view;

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

public class DetailMapActivity extends DetailSettingsActivity {
	private TextView titleView2;
	private MMImageButton firstButton;
	private MMImageButton loadButton;

	LinearLayout settingsLayout;

	private FinishClickListener clickListener;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		try {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			switch (v.getId()) {
			case R.id.layout_settings_map:
				// prefs comes from the parent class and may still be null here, so it is created
				// on demand.
				if (prefs == null) {
					prefs = this.getSharedPreferences(AppConstants.settingsKey, android.content.Context.MODE_PRIVATE);
				}
				// 0 is used when no engine has been stored.
				int checkedItem = prefs.getInt(AppConstants.mapEngineKey, 0);
				ab.setTitle(R.string.settings_entry);
				ab.setSingleChoiceItems(R.array.map_list, checkedItem, new MapChoiceClickListener(this, checkedItem));
				ab.setNegativeButton(R.string.button_cancel, null);
				ab.create().show();
				break;
			}
		} catch (Exception e) {
			Log.d("DetailMapActivity", e.getMessage());
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "DetailMapActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (prefs == null) {
			prefs = this.getSharedPreferences(AppConstants.settingsKey, android.content.Context.MODE_PRIVATE);
		}
		if (prefsEditor == null) {
			prefsEditor = prefs.edit();
		}
		setContentView(R.layout.layout_settings_map);
		String text = getString(R.string.settings_voice_map);
		settingsLayout = (LinearLayout) this.findViewById(R.id.layout_settings_map);
		settingsLayout.setOnClickListener(this);
		// A null result leaves the row showing its layout text.
		View[] views = findPickerRowViews(settingsLayout);
		if (views != null) {
			TextView entryView = (TextView) views[0];
			entryView.setText(R.string.settings_map_entry);
			String[] choices = getResources().getStringArray(R.array.map_list);
			final int count = choices.length;
			if (count > 0) {
				int resId = prefs.getInt(AppConstants.mapEngineKey, 0);
				// A stored index past the end, such as 3 with three entries, is skipped so choices
				// is never read out of range.
				if (resId < count) {
					TextView childView = (TextView) views[1];
					childView.setText(choices[resId]);
				}
			}
		}
		firstButton = (MMImageButton) this.findViewById(R.id.titlebar_left_btn);
		loadButton = (MMImageButton) findViewById(R.id.titlebar_load_btn);
		titleView2 = (TextView) this.findViewById(R.id.titlebar_subtitle);
		loadButton.setVisibility(View.GONE);
		firstButton.setVisibility(View.INVISIBLE);
		titleView2.setText(text);
		firstButton.setVisibility(View.VISIBLE);
		// The left button is reused as a back button that closes this screen.
		firstButton.setBackgroundResource(R.drawable.titlebar_back_selector);
		firstButton.setDefaultText();
		clickListener = new FinishClickListener(this);
		firstButton.setOnClickListener(clickListener);
	}
}
