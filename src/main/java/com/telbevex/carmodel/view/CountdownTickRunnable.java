/*
 * Shows the seconds left as 90 minus the ticks counted so far; a countdown of 30 shows 60.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.dialog.LoadingDialog;

/**
 * Tick runnable.
 *
 */
final class CountdownTickRunnable implements Runnable {
    
    final CountdownTimerTask task;
    
    CountdownTickRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LoadingDialog.setMessage("预计剩余" + (90 - task.layout.countdown) + "秒");
    }
}
