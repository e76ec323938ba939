/*
 * Runnable that calls showErrorTip on SettingsAdvanceActivity, letting background code post it to
 * a Handler.
 */
package com.telbevex.carmodel.view;

final class AdvanceUpdateRunnable implements Runnable {

    final SettingsAdvanceActivity activity;

    AdvanceUpdateRunnable(SettingsAdvanceActivity a)
    {
        this.activity = a;
    }

    @Override
    public final void run()
    {
        activity.showErrorTip();
    }

}
