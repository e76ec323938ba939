/*
 * Dialog button handler that cancels the dialog whose button was clicked, whatever button it was.
 */
package com.telbevex.carmodel.view.memo;

import android.content.DialogInterface;

final class EditMemoCancelListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        dialog.cancel();
    }

    EditMemoCancelListener(EditMemoActivity editmemoactivity) {
        activity = editmemoactivity;
    }

    final EditMemoActivity activity;
}
