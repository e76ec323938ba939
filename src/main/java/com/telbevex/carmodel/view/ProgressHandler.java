/*
 * Handler for DetailSettingsActivity that advances its progress dialog by one on each message 0
 * and closes it once progress reaches maxProgress.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

    final DetailSettingsActivity activity;

    ProgressHandler(DetailSettingsActivity paramPrefs) {
        this.activity = paramPrefs;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            this.activity.progressDialog.incrementProgressBy(1);
            if (this.activity.progressDialog.getProgress() >= this.activity.maxProgress) {
                this.activity.progressDialog.dismiss();
                // With maxProgress zero or less, the dialog closes on the first tick and no
                // success alert appears.
                if (this.activity.maxProgress > 0) {
                    DetailSettingsActivity.showSuccessAlert(this.activity);
                }
            }
            break;
        }
        super.handleMessage(message);
    }
}
