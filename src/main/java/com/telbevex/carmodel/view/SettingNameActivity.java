/*
 * A dialog-like screen that edits one string setting. The intent supplies the preference key, the
 * title and a hint. The stored value is read under that key from the app settings and shown in the
 * EditText. positive writes the EditText back under the same key and finishes, while the cancel
 * button and negative finish without saving.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;

public class SettingNameActivity extends Activity {
	Context mContext;
	String key;
	TextView tip;
	EditText myName;
	String oldName;
	TextView wc;
	String MyName;
	SharedPreferences.Editor editor;
	private String AssisName;
	private Button leftBtn = null;
	private Button rightBtn = null;
	private TextView title = null;
	private FinishClickListener listener = null;

	/**
	 * Takes a View so it can serve as a click handler. It closes the screen without writing
	 * anything.
	 */
	public void negative(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_set_name);
		LinearLayout layout = (LinearLayout) findViewById(R.id.linear_name_dailog);
		// 获取屏幕的分辨率参数
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// The dialog body is made 30 pixels narrower than the screen, wrapping its height. For
		// example, a 720 pixel wide screen gives a width of 690.
		FrameLayout.LayoutParams paramloss = new FrameLayout.LayoutParams(
				metric.widthPixels - 30, FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(paramloss);

		leftBtn = (Button) findViewById(R.id.ok_btn);
		rightBtn = (Button) findViewById(R.id.save_bt);

		Intent intent = getIntent();

		key = intent.getStringExtra("key");
		title = (TextView) findViewById(R.id.top_title);
		title.setText(intent.getStringExtra("title"));
		tip = (TextView) findViewById(R.id.tip);
		wc = (TextView) findViewById(R.id.wordCount);
		tip.setText(intent.getStringExtra("pre"));
		leftBtn.setText(R.string.label_cancel);
		rightBtn.setText(R.string.label_save);

		listener = new FinishClickListener(this);
		leftBtn.setOnClickListener(listener);
		rightBtn.setOnClickListener(new NameSaveClickListener(this));
		myName = (EditText) findViewById(R.id.myname);
		myName.addTextChangedListener(new NameTextWatcher(this));
		myName.setSelection(myName.length());
		SharedPreferences settings = getSharedPreferences(
				AppConstants.settingsKey, 0);
		// Kept for positive, which writes through this editor, so onCreate must have run first.
		editor = settings.edit();
		String name = settings.getString(key, "");
		// The hint is hidden only when a value is already stored. The counter then shows its
		// length out of 15, for example "4/15" for a four-character name.
		if (name.length() > 0) {
			tip.setVisibility(View.GONE);
			wc.setText(name.length() + "/15");
			oldName = name;
			// Shown with a leading space, with the cursor at the end after it.
			myName.setText(" " + name);
			myName.setSelection(myName.length());
		}
	}

	public void positive(View view) {
		// Stores the EditText text as it is, without trimming, so a leading space shown on load is
		// saved too unless the user removes it.
		MyName = myName.getText().toString();
		editor.putString(key, MyName);
		editor.commit();
		finish();
	}

}
