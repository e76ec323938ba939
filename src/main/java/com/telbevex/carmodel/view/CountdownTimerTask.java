package com.telbevex.carmodel.view;

import java.util.TimerTask;

/**
 * Schedule timer task.
 *
 */
final class CountdownTimerTask extends TimerTask {
    
    ConfirmNumberLayout layout;

    /**
     * Each run while under ten ticks posts a progress update. Once the count reaches ten, it posts
     * the timeout instead.
     */
    @Override
    public final void run() {
        // If the handler is null, nothing is posted.
        if (ConfirmNumberLayout.resultHandler != null) {
            if (layout.countdown < 10) {
                ConfirmNumberLayout.resultHandler.post(new CountdownTickRunnable(this));
                layout.countdown++;
            } else { // Timeout.
                ConfirmNumberLayout.resultHandler.post(new CountdownTimeoutRunnable(this));
            }
        }
    }
    
}
