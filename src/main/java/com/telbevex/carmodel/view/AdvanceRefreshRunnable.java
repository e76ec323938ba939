/*
 * Runnable that calls startContactUpload on SettingsAdvanceActivity, so the call can be posted to
 * a Handler's thread.
 */
package com.telbevex.carmodel.view;

final class AdvanceRefreshRunnable
    implements Runnable
{

    final SettingsAdvanceActivity activity;

    AdvanceRefreshRunnable(SettingsAdvanceActivity settingsadvanceactivity)
    {
        activity = settingsadvanceactivity;
    }

    @Override
    public final void run()
    {
    	activity.startContactUpload();
    }
}
