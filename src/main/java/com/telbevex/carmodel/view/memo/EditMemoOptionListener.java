/*
 * Single-choice handler that stores the picked item's 1-based position as the memo's repeatValue
 * and shows the matching two_digits_range entry in the date field.
 */
package com.telbevex.carmodel.view.memo;

import android.content.DialogInterface;

import com.telbevex.carmodel.R;

final class EditMemoOptionListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // which is zero-based: the third item (which = 2) stores "3" and shows array entry 2.
        activity.memo.repeatValue = (which + 1) + "";
        activity.dateText.setText(activity.getResources()
                .getStringArray(R.array.two_digits_range)[which]);
        dialog.cancel();
    }

    final EditMemoActivity activity;

    EditMemoOptionListener(EditMemoActivity editmemoactivity) {
    	activity = editmemoactivity;
    }
}
