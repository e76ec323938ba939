/*
 * Single-choice handler that stores the picked item's 1-based position as repeatValue. The date
 * field then shows the matching one_digit_range entry followed by the alarm_day string.
 */
package com.telbevex.carmodel.view.memo;

import android.content.DialogInterface;

import com.telbevex.carmodel.R;

final class EditMemoUnitOptionListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // The first item (which = 0) stores "1", the same value the weekly and monthly types start
        // from.
        activity.memo.repeatValue = (which + 1) + "";
        activity.dateText.setText(activity.getResources()
                .getStringArray(R.array.one_digit_range)[which]
                + " "
                + activity.getString(R.string.alarm_day));
        dialog.cancel();
    }

    final EditMemoActivity activity;

    EditMemoUnitOptionListener(EditMemoActivity editmemoactivity) {
        activity = editmemoactivity;
    }
}
