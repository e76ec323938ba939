package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.umeng.fb.FeedbackAgent;

/**
 * Settings hub: each row opens a detail screen, picked by the "classify" extra, or a separate
 * screen.
 */
public class NewSettingsActivity extends Activity implements View.OnClickListener {
	private LinearLayout basicSettingsRow;
	private LinearLayout aboutRow;
	private LinearLayout voiceSettingsRow;
	private MMImageButton backButton;
	private MMImageButton extraButton;
	private TextView titleView;
	private LinearLayout trafficRow;
	private LinearLayout feedbackRow;
	private LinearLayout otherSettingsRow;
	private BackClickListener backClickListener;

	/**
	 * The order matches the rows set in onCreate: basic, voice, traffic, feedback, about, other.
	 */
	private static final int itemTextIds[] = { 2131492936, 2131492937,
			2131492940, 2131492943, 2131492944, 2131493801 };

	/**
	 * Each row layout holds its label under the same child id, so one lookup serves all rows.
	 */
	private static TextView findItemText(View view) {
		return (TextView) view.findViewById(2131230786);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903202);
		basicSettingsRow = (LinearLayout) findViewById(2131231227);
		voiceSettingsRow = (LinearLayout) findViewById(2131231336);
		trafficRow = (LinearLayout) findViewById(2131231383);
		feedbackRow = (LinearLayout) findViewById(2131231384);
		aboutRow = (LinearLayout) findViewById(2131231385);
		otherSettingsRow = (LinearLayout) findViewById(2131231382);
		basicSettingsRow.setOnClickListener(this);
		voiceSettingsRow.setOnClickListener(this);
		trafficRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		otherSettingsRow.setOnClickListener(this);
		findItemText(basicSettingsRow).setText(itemTextIds[0]);
		findItemText(voiceSettingsRow).setText(itemTextIds[1]);
		findItemText(trafficRow).setText(itemTextIds[2]);
		findItemText(feedbackRow).setText(itemTextIds[3]);
		findItemText(aboutRow).setText(itemTextIds[4]);
		findItemText(otherSettingsRow).setText(itemTextIds[5]);
		backButton = (MMImageButton) findViewById(2131231325);
		extraButton = (MMImageButton) findViewById(2131231329);
		titleView = (TextView) findViewById(2131231088);
		extraButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText(2131493119);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(2130838027);
		backButton.setDefaultText();
		backClickListener = new BackClickListener(this);
		backButton.setOnClickListener(backClickListener);
	}

	protected void onStart() {
		super.onStart();
	}

	/**
	 * Case values are the row view ids from onCreate. The classify values 0, 16, 2 and 9 choose
	 * what DetailSettingsActivity shows.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		
		case 2131231227: {
			Intent intent = new Intent(this, DetailSettingsActivity.class);
			intent.putExtra("classify", 0);
			startActivity(intent);
			break;
		}

		case 2131231336: {
			Intent intent = new Intent(this, DetailSettingsActivity.class);
			intent.putExtra("classify", 16);
			startActivity(intent);
			break;
		}

		// No row in onCreate registers this id, so this case runs only if another view with this
		// id gets this listener.
		case 2131231337: {
			Intent intent = new Intent(this, DetailSettingsActivity.class);
			intent.putExtra("classify", 2);
			startActivity(intent);
			break;
		}

		case 2131231383: {//流量统计
			Intent intent = new Intent(this, TrafficInfoActivity.class);
			startActivity(intent);
			break;
		}

		case 2131231384:
			new FeedbackAgent(this).startFeedbackActivity();
			break;

		case 2131231385: {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		}
		case 2131231382: {
			Intent intent = new Intent(this, DetailSettingsActivity.class);
			intent.putExtra("classify", 9);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
		
	}

	public void onPause() {
		super.onPause();
		AnalyticsFactory.create().pauseSession(this);
	}

	public void onResume() {
		super.onResume();
		AnalyticsFactory.create().resumeSession(this);
	}


}
