/*
 * Confirm handler for the repeat-day picker. It copies the selection held in
 * CheckableListAdapter.selected into the memo. It closes the dialog only when DateUtils can
 * describe that selection as non-blank text.
 */
package com.telbevex.carmodel.view.memo;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.DateUtils;
import com.telbevex.carmodel.view.adapter.CheckableListAdapter;

final class EditMemoDefaultTextListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        activity.memo.repeatValue = CheckableListAdapter.selected;
        String defaultText = DateUtils.describeRepeatDays(
                activity.memo.repeatValue, activity);
        // On blank text the dialog stays open and a select_repeat_tip toast shows, but repeatValue
        // has already been overwritten.
        if (defaultText.trim().length() > 0) {
            activity.dateText.setText(defaultText);
            dialog.cancel();
        } else {
            Toast.makeText(activity,
                    R.string.select_repeat_tip,
                    Toast.LENGTH_SHORT).show();
        }
    }

    final EditMemoActivity activity;

    EditMemoDefaultTextListener(EditMemoActivity editmemoactivity) {
        activity = editmemoactivity;
    }
}
