package com.telbevex.carmodel.view;

/**
 * Runs DetailSettingsActivity.refreshSettings; posted to mainHandler after the server returns a
 * usable response.
 */
final class SettingsRefreshRunnable implements Runnable {

    final DetailSettingsActivity activity;


    SettingsRefreshRunnable(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DetailSettingsActivity.refreshSettings(this.activity);
    }
}
