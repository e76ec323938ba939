package com.telbevex.carmodel.view;

/**
 * Runs DetailSettingsActivity.showFailureAlert; posted as loadTask when the server request or the
 * contact sync fails, after messageResId is set.
 */
final class SettingsRefreshRunnable implements Runnable {

    final DetailSettingsActivity activity;


    SettingsRefreshRunnable(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DetailSettingsActivity.showFailureAlert(this.activity);
    }
}
