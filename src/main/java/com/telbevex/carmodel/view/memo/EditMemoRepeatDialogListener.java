/*
 * Applies the repeat type picked from a six-item list to the memo being edited. The item index is
 * stored directly as repeatType, 0 through 5. Most types also reset repeatValue to a starting
 * value. The activity is then refreshed and the dialog closed.
 */
package com.telbevex.carmodel.view.memo;

import android.content.DialogInterface;

import com.telbevex.carmodel.util.DateUtils;

import java.util.Calendar;

final class EditMemoRepeatDialogListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // A which outside 0-5 changes nothing on the memo but still refreshes and closes.
        switch (which) {
            case 0: // 单次
                activity.memo.repeatType = 0;
                // For a one-off memo, repeatValue takes the memo's own date from formatDateOnly,
                // read before any zero fields below are filled in.
                activity.memo.repeatValue = DateUtils
                        .formatDateOnly(activity.memo);
                Calendar calendar = DateUtils.now();
                // Each of year, month and day that is still 0 is taken from now, in both the memo
                // and the activity's calendar.
                if (activity.memo.year == 0) {
                    activity.calendar.set(
                            Calendar.YEAR, calendar
                                    .get(Calendar.YEAR));
                    activity.memo.year = calendar
                            .get(Calendar.YEAR);
                }
                if (activity.memo.month == 0) {
                    activity.calendar
                            .set(Calendar.MONTH,
                                    calendar.get(Calendar.MONTH));
                    // The calendar keeps the 0-based month and the memo the 1-based one, so in
                    // March the calendar gets 2 and the memo gets 3.
                    activity.memo.month = 1 + calendar
                            .get(Calendar.MONTH);
                }
                if (activity.memo.day == 0) {
                    activity.calendar
                            .set(Calendar.DAY_OF_MONTH,
                                    calendar.get(Calendar.DATE));
                    activity.memo.day = calendar
                            .get(Calendar.DATE);
                }
                break;
            case 1: // 每天
                // Daily keeps whatever repeatValue the memo already had.
                activity.memo.repeatType = 1;
                break;
            case 2: // 每周
                activity.memo.repeatType = 2;
                // Weekly and monthly both start from "1".
                activity.memo.repeatValue = "1";
                break;
            case 3: // 每月
                activity.memo.repeatType = 3;
                activity.memo.repeatValue = "1";
                break;
            case 4: // 每年
                activity.memo.repeatType = 4;
                // Yearly starts from the month|day form "1|1", the same form EditMemoDateListener
                // writes.
                activity.memo.repeatValue = "1|1";
                break;
            case 5: // 自定义
                activity.memo.repeatType = 5;
                // Custom starts from the comma list "1,2,3,4,5".
                activity.memo.repeatValue = "1,2,3,4,5";
                break;
        }
        // Runs after the memo fields change, so the screen shows the new type and value.
        activity.refreshView();
        dialog.cancel();
    }

    final EditMemoActivity activity;

    EditMemoRepeatDialogListener(EditMemoActivity editmemoactivity) {
        activity = editmemoactivity;
    }
}
