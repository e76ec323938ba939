/*
 * UI-thread cleanup that ServerRequestThread3 queues in its finally block: it dismisses the
 * loading dialog, scrolls the chat down, restarts wakeup and disconnects the mobile link through
 * the activity's handler, with no timestamp log.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.dialog.LoadingDialog;
import com.britezo.VoiceApplication;


final class DismissAndWakeupTask implements Runnable {
    final ServerRequestThread3 owner;
    private final LoadingDialog dialog;

    DismissAndWakeupTask(ServerRequestThread3 owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
	public final void run() {
        this.dialog.dismiss();
        this.owner.activity.scrollDown();
        VoiceApplication.getInstance().startWakeup();
        VoiceApplication.getInstance().disConnectMobile(owner.activity.mHandler);
    }
}
