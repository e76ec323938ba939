/*
 * Handles the end time picked on the do-not-disturb screen. It formats the time and checks it
 * against the current start time with checkTimeSpan, and only when that passes does it update the
 * label and save the time.
 */
package com.telbevex.carmodel.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.telbevex.carmodel.common.AppConstants;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final NotDisturbActivity activity;

	EndTimeSetListener(NotDisturbActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Minutes under 10 get a leading zero, so hour 22 and minute 5 become 22:05.
		String mins = minute < 10 ? "0" + minute : String.valueOf(minute);
		String timeStr = hourOfDay + ":" + mins;
		// endTimeValue changes even if the check rejects the new time.
		activity.endTimeValue = timeStr;
		boolean isOk = NotDisturbActivity.checkTimeSpan(activity, activity.startTimeValue, activity.endTimeValue);
		if (isOk) {
			activity.endTimeValueText.setText(timeStr);
			// The saved value is built without that zero, so the same pick is stored as 22:5.
			activity.prefs.edit().putString(AppConstants.disturbEndTimeKey, new StringBuilder().append(hourOfDay).append(":").append(minute).toString()).commit();
		}
	}
}
