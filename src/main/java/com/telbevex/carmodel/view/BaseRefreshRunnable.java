/*
 * Runnable that calls startContactUpload on SettingsBaseActivity, so the call can be posted to a
 * Handler.
 */
package com.telbevex.carmodel.view;

final class BaseRefreshRunnable
    implements Runnable
{

    final SettingsBaseActivity activity;

    BaseRefreshRunnable(SettingsBaseActivity settingsbaseactivity)
    {
        activity = settingsbaseactivity;
    }

    @Override
    public final void run()
    {
    	activity.startContactUpload();
    }
}
