/*
 * Dialog click listener whose onClick does nothing; it only holds a reference to the editing
 * activity.
 */
package com.telbevex.carmodel.view.memo;

import android.content.DialogInterface;

final class EditMemoNoOpListener implements
        DialogInterface.OnClickListener {

    @Override
    final public void onClick(DialogInterface dialog,
            int which) {
    }

    final EditMemoActivity activity;

    EditMemoNoOpListener(EditMemoActivity editmemoactivity) {
        activity = editmemoactivity;
    }
}
