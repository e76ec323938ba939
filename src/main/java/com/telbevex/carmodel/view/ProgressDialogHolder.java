/*
 * Shows a non-cancelable spinner dialog on the given activity as soon as the object is built. It
 * also starts a ProgressWaitThread that dismisses the dialog later. The class extends Thread, but
 * its constructor starts only that separate wait thread.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.ProgressDialog;

public final class ProgressDialogHolder extends Thread {
    ProgressDialog dialog;

    public ProgressDialogHolder(Activity activity) {
        super();
        this.dialog = new ProgressDialog(activity);
        String message = activity.getString(2131493130);
        Thread t = new ProgressWaitThread(this);
        this.dialog = new ProgressDialog(activity);
        this.dialog.setMessage(message);
        // Style 0 is ProgressDialog.STYLE_SPINNER.
        this.dialog.setProgressStyle(0);
        this.dialog.setCancelable(false);
        this.dialog.show();
        // The wait thread starts only after show, so its dismiss cannot run before the dialog is
        // on screen.
        t.start();
    }
}
