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
        if (ConfirmNumberLayout.handler != null) {
            if (layout.tickCount < 10) {
                ConfirmNumberLayout.handler.post(new CountdownTickRunnable(this));
                layout.tickCount++;
            } else { // Timeout.
                ConfirmNumberLayout.handler.post(new CountdownTimeoutRunnable(this));
            }
        }
    }
    
}
