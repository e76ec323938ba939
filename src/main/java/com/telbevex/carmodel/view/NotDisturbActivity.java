package com.telbevex.carmodel.view;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.Calendar;

/**
 * Do-not-disturb settings: an on/off switch and start and end times, stored as "HH:mm"-style
 * strings in the settings preferences.
 */
public class NotDisturbActivity extends BaseActivity implements View.OnClickListener {
	
	private BackClickListener backClickListener;

	private Calendar startTime;
	private Calendar endTime;
	private TextView startTimeText;
	private TextView endTimeText;
	SharedPreferences prefs = null;
	private String startTimeStr;
	private String endTimeStr;
	private int pickedHour;
	private int pickedMinute;
	TextView startTimeValueText;
	TextView endTimeValueText;
	String startTimeValue;
	String endTimeValue;
	private CheckBox disturbCheckBox;
	private int disturbMode;
	
	
	/**
	 * Only 0 and 1 change the checkbox drawable, but any value is saved. Errors are reported to
	 * analytics, not thrown.
	 */
	final void saveDisturbMode(int i)
	{
		try
		{
			if(i == 0)
			{
				disturbCheckBox.setButtonDrawable(2130837510);
			} else
			if(i == 1)
			{
				disturbCheckBox.setButtonDrawable(2130837511);
			}
			prefs.edit().putInt(AppConstants.notDisturbSwitchKey, i).commit();
		}
		catch(Exception exception)
		{
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "NotDisturbActivity", CommonUtil2.stackTraceToString(exception));
		}
	}

	// Shows a toast and returns false when start and end time are the same.
	static boolean checkTimeSpan(NotDisturbActivity activity, String s, String s1) {
		boolean valid = false;
		if (s != null && s1 != null) {
			if (s.equals(s1)) {
				Toast.makeText(activity, 2131493625, 0).show();
			} else {
				valid = true;
			}
		} else {
			valid = true;
		}
		return valid;
	}

	protected void getViews() {
		ImageView ivBack = (ImageView) findViewById(2131231323);
		MMImageButton ivExtra = (MMImageButton) findViewById(2131231329);
		TextView tvTitle = (TextView) findViewById(2131231088);

		ivExtra.setVisibility(View.GONE);
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText(2131493621);
		backClickListener = new BackClickListener(this);
		ivBack.setOnClickListener(backClickListener);
		LinearLayout disturbSwitchArea = (LinearLayout) findViewById(2131231386);
		TextView tvTitle_silence = (TextView) disturbSwitchArea
				.findViewById(2131231549);
		tvTitle_silence.setText(2131493621);
		TextView tvSummary_silence = (TextView) disturbSwitchArea
				.findViewById(2131231550);
		tvSummary_silence.setText(2131493622);
		disturbSwitchArea.setOnClickListener(this);
		disturbCheckBox = (CheckBox) disturbSwitchArea
				.findViewById(2131231095);
		LinearLayout startTimeLayout = (LinearLayout) findViewById(2131231387);
		startTimeText = ((TextView) startTimeLayout
				.findViewById(2131231088));
		startTimeText.setText(2131493623);
		startTimeValueText = (TextView) startTimeLayout
				.findViewById(2131231643);
		// This text is replaced in initDatas with the saved start time, which may be an empty
		// string.
		startTimeValueText.setText(2131493623);
		startTimeLayout.setOnClickListener(this);
		LinearLayout endTimeLayout = (LinearLayout) findViewById(2131231388);
		endTimeText = ((TextView) endTimeLayout.findViewById(2131231088));
		endTimeText.setText(2131493624);
		endTimeValueText = (TextView) endTimeLayout
				.findViewById(2131231643);
		endTimeLayout.setOnClickListener(this);
	}

	protected void initDatas() {
		prefs = getSharedPreferences(AppConstants.settingsKey, 0);
		
		disturbMode = prefs.getInt(AppConstants.notDisturbSwitchKey, 0);
		// Called at load as well, so the drawable matches the saved mode. This also writes the
		// same value back.
		saveDisturbMode(disturbMode);
		startTimeStr = prefs.getString(AppConstants.disturbStartTimeKey, "");
		endTimeStr = prefs.getString(AppConstants.disturbEndTimeKey, "");
		startTimeValueText.setText(startTimeStr);
		endTimeValueText.setText(endTimeStr);
		startTime = Calendar.getInstance();
		startTime.setTimeInMillis(System.currentTimeMillis());
	}

	/**
	 * The time pickers open only while CommonUtil2.isDrivingOn() is true; otherwise a tap does
	 * nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131231387:
			if (CommonUtil2.isDrivingOn()) {
				startTime = Calendar.getInstance();
				endTime = Calendar.getInstance();
				endTime.setTimeInMillis(System.currentTimeMillis());
				startTimeStr = this.prefs.getString(
						AppConstants.disturbStartTimeKey, "");
				if (FileUtils.isNonEmptyString(startTimeStr)) {
					// Expects "hour:minute". A saved value without ':' or with non-digits throws
					// here, because nothing catches it.
					String arrayOfString[] = startTimeStr.split(":");
					pickedHour = Integer.valueOf(arrayOfString[0]);
					pickedMinute = Integer.valueOf(arrayOfString[1]);
				} else {
					// With no saved time, the picker starts at the current hour and minute.
					this.startTime.setTimeInMillis(System.currentTimeMillis());
					this.pickedHour = this.startTime.get(Calendar.HOUR_OF_DAY);
					this.pickedMinute = this.startTime.get(Calendar.MINUTE);
				}
				TimePickerDialog localTimePickerDialog = new TimePickerDialog(
						this, new StartTimeSetListener(this), this.pickedHour,
						this.pickedMinute, true);
				localTimePickerDialog.show();
			}
			break;
		case 2131231388:
			if (CommonUtil2.isDrivingOn()) {
				this.startTime = Calendar.getInstance();
				this.endTime = Calendar.getInstance();
				this.endTime.setTimeInMillis(System.currentTimeMillis());
				this.endTimeStr = this.prefs.getString(
						AppConstants.disturbEndTimeKey, "");
				if (FileUtils.isNonEmptyString(this.endTimeStr)) {
					String arrayOfString[] = this.endTimeStr.split(":");
					this.pickedHour = Integer.valueOf(arrayOfString[0]);
					this.pickedMinute = Integer.valueOf(arrayOfString[1]);
				} else {
					this.startTime.setTimeInMillis(System.currentTimeMillis());
					this.pickedHour = this.startTime.get(Calendar.HOUR_OF_DAY);
					this.pickedMinute = this.startTime.get(Calendar.MINUTE);
				}
				TimePickerDialog endTimePickerDialog = new TimePickerDialog(this, new EndTimeSetListener(this),
						this.pickedHour, this.pickedMinute, true);
				endTimePickerDialog.show();
			}
			break;
		default:
			break;
		}
	

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903203);
		// Order matters: initDatas uses the views and checkbox found in getViews, and the listener
		// is added last. That way the initial saveDisturbMode does not fire it.
		getViews();
		initDatas();
		setListeners();
	}
	
	protected void setListeners()
	{
		disturbCheckBox.setOnCheckedChangeListener(new NotDisturbSwitchListener(this));
	}
}
