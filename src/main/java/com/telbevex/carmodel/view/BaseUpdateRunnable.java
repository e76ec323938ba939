/*
 * Runnable that calls showErrorTip on SettingsBaseActivity, for posting to a Handler.
 */
package com.telbevex.carmodel.view;

final class BaseUpdateRunnable implements Runnable {

    final SettingsBaseActivity activity;

    BaseUpdateRunnable(SettingsBaseActivity a)
    {
        this.activity = a;
    }

    @Override
    public final void run()
    {
        activity.showErrorTip();
    }

}
