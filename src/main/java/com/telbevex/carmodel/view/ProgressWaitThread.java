/*
 * Waits in the background, checking every 500 ms, until ContactManager2 reports isFailed. Any
 * exception, including an interrupted sleep, is reported through the analytics error reporter. The
 * finally block dismisses the owner's dialog on every exit path.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.CommonUtil2;

public final class ProgressWaitThread extends Thread {
    final ProgressDialogHolder owner;

    public ProgressWaitThread(ProgressDialogHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            while(true) {
                if(ContactManager2.getInstance().isFailed()) {
                    return;
                }

                sleep(500L);
            }
        } catch(Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "ProcessDialog", CommonUtil2.stackTraceToString(e));
            return;
        } finally {
            // The null check skips the dismiss when the owner holds no dialog.
            if(this.owner.dialog != null) {
                this.owner.dialog.dismiss();
            }
        }
    }
}
