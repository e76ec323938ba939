/*
 * Handles a month-and-day pick. It moves the activity's calendar to that month and day but leaves
 * the year as it was. It then encodes the choice into the memo's repeatValue and shows DateUtils'
 * description of it.
 */
package com.telbevex.carmodel.view.memo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.telbevex.carmodel.util.DateUtils;

import java.util.Calendar;

final class EditMemoDateListener
        implements DatePickerDialog.OnDateSetListener {

    @Override
    public final void onDateSet(DatePicker view,
            int year, int month, int day) {
        // 闹钟设置
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, day);
        // Stored as 1-based month, a bar, then the day: month 4, day 9 gives "5|9", the same form
        // as the yearly default "1|1"; memo must be non-null here.
        activity.memo.repeatValue = (month + 1) + "|" + day; // 记录启用时间
        activity.dateText.setText(DateUtils.describeTimeRange(
                activity.memo.repeatValue, activity));
    }

    final EditMemoActivity activity;

    EditMemoDateListener(EditMemoActivity editmemoactivity) {
        activity = editmemoactivity;
    }
}
