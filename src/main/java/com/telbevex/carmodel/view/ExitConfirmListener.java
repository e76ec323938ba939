/*
 * Dialog button handler that ignores which button was pressed. It dismisses the activity's
 * progress dialog, reached through the NetworkErrorHandler, and then finishes that activity.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final NetworkErrorHandler holder;

    ExitConfirmListener(NetworkErrorHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        this.holder.activity.progressDialog.dismiss();
        this.holder.activity.finish();
    }
}
