package com.telbevex.carmodel.view;

/**
 * Runs DetailSettingsActivity.startContactUpload when posted (the server accepted the request).
 */
final class SettingsUpdateRunnable implements Runnable {
    final DetailSettingsActivity activity;

    SettingsUpdateRunnable(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DetailSettingsActivity.startContactUpload(this.activity);
    }
}
