package com.telbevex.carmodel.view;

/**
 * Runs DetailSettingsActivity.updateSettings when posted.
 */
final class SettingsUpdateRunnable implements Runnable {
    final DetailSettingsActivity activity;

    SettingsUpdateRunnable(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DetailSettingsActivity.updateSettings(this.activity);
    }
}
