/*
 * Toggles the memo's reminder flag from the alarm button and swaps the button's icon. Turning the
 * flag off always works. Turning it on is refused with a toast when the shown date and time are
 * already past, unless DateUtils.isZeroDate accepts the memo.
 */
package com.telbevex.carmodel.view.memo;

import android.view.View;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.DateUtils;

final class EditMemoRemindToggleListener implements
        View.OnClickListener {

    @Override
	public void onClick(View view) {
        // 切换闹钟设置
        StringBuilder temp = new StringBuilder();
        // Joins the displayed date and time with a space into the single string that isDatePast
        // checks.
        temp.append(activity.dateText.getText()
                .toString())
                .append(" ").append(
                activity.timeText.getText()
                        .toString());

		// memo must already be set, because remind is read here before any null check.
		if (activity.memo.remind == 1) {
            if (activity.memo != null) {
                activity.memo.remind = 0;
            }
            activity.alarmCheckBox.setButtonDrawable(R.drawable.alarm_off);
        } else if (DateUtils.isDatePast(temp.toString()) && !DateUtils.isZeroDate(activity.memo)) {
            Toast.makeText(activity,
                    R.string.alarm_date_past,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (activity.memo != null) {
                activity.memo.remind = 1;
            }
            activity.alarmCheckBox.setButtonDrawable(R.drawable.alarm_on);
        }
    }

    final EditMemoActivity activity;

    EditMemoRemindToggleListener(EditMemoActivity editmemoactivity) {
    	activity = editmemoactivity;
    }
}
