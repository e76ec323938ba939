/*
 * Handles the start time picked on the do-not-disturb screen. It formats the time and checks it
 * against the current end time with checkTimeSpan, and only when that passes does it update the
 * label and save the time.
 */
package com.telbevex.carmodel.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.telbevex.carmodel.common.AppConstants;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final NotDisturbActivity activity;

	StartTimeSetListener(NotDisturbActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String mins = minute < 10 ? "0" + minute : String.valueOf(minute);
		String timeStr = hourOfDay + ":" + mins;
		// startTimeValue is replaced before the check and keeps the new value even when the check
		// fails.
		activity.startTimeValue = timeStr;
		boolean isOk = NotDisturbActivity.checkTimeSpan(activity, activity.startTimeValue, activity.endTimeValue);
		if (isOk) {
			activity.startTimeValueText.setText(timeStr);
			// The saved value has no leading zero, so 7:05 is stored as 7:5.
			activity.prefs.edit().putString(AppConstants.disturbStartTimeKey, new StringBuilder().append(hourOfDay).append(":").append(minute).toString()).commit();
		}
	
	}
}
