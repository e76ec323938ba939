/*
 * Applies a date picked in a date picker to the editing activity. It moves the shared calendar to
 * that day and shows the day in the date field, formatted with DATE_FORMAT. It then copies the
 * date into the memo when one is loaded.
 */
package com.telbevex.carmodel.view.memo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class EditMemoDateFormatListener
        implements DatePickerDialog.OnDateSetListener {

    @Override
    public final void onDateSet(DatePicker view,
            int year, int month, int day) {
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, day);
        String tmp_date = EditMemoActivity.DATE_FORMAT.format(activity.calendar.getTime());
        activity.dateText.setText(tmp_date);
        if (activity.memo != null) {
            activity.memo.year = year; // 记录年
            // DatePicker months are zero-based while the memo keeps 1-12, so picking March passes
            // 2 and stores 3.
            activity.memo.month = month + 1; // 记录月
            activity.memo.day = day; // 记录日
        }
    }

    final EditMemoActivity activity;

    EditMemoDateFormatListener(EditMemoActivity editmemoactivity) {
    	activity = editmemoactivity;
    }
}
