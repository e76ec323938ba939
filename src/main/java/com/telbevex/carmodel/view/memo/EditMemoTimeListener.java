/*
 * Applies a picked time to the editing activity. The shared calendar is reset to now, then given
 * the hour and minute with zero seconds and milliseconds. The time field shows the
 * DateUtils.twoDigits forms of hour and minute joined by a colon, and a loaded memo records both.
 */
package com.telbevex.carmodel.view.memo;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.telbevex.carmodel.util.DateUtils;

import java.util.Calendar;

final class EditMemoTimeListener
        implements TimePickerDialog.OnTimeSetListener {

    @Override
    public final void onTimeSet(TimePicker view,
            int hourOfDay, int minute) {
        // 闹钟设置
        activity.calendar.setTimeInMillis(System
                .currentTimeMillis());
        activity.calendar.set(Calendar.HOUR_OF_DAY,
                hourOfDay);
        activity.calendar.set(Calendar.MINUTE, minute);
        activity.calendar.set(Calendar.SECOND, 0);
        activity.calendar.set(Calendar.MILLISECOND, 0);
        String hour = DateUtils.twoDigits(hourOfDay);
        String minu = DateUtils.twoDigits(minute);
        String timeValue = hour + ":" + minu;
        activity.timeText.setText(timeValue);
        if (activity.memo != null) {
            // The memo gets the numbers parsed back from the formatted strings, not the raw picker
            // values.
            activity.memo.hour = Integer.parseInt(hour); // 记录时
            activity.memo.minute = Integer.parseInt(minu); // 记录分
        }
    }

    final EditMemoActivity activity;

    EditMemoTimeListener(EditMemoActivity editmemoactivity) {
        activity = editmemoactivity;
    }
}
