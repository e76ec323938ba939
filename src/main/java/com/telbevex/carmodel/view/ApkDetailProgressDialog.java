package com.telbevex.carmodel.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Closing this dialog also finishes the activity unless its details have loaded.
 */
final class ApkDetailProgressDialog extends ProgressDialog {
    final ApkDetailActivity2 activity;

    ApkDetailProgressDialog(ApkDetailActivity2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void dismiss() {
        if (!this.activity.loaded) {
            this.activity.finish();
        }

        // The activity is finished before the dialog's own dismiss runs.
        super.dismiss();
    }
}
