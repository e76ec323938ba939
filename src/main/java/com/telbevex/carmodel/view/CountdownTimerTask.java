package com.telbevex.carmodel.view;

import java.util.TimerTask;

/**
 * Schedule timer task.
 *
 */
final class CountdownTimerTask extends TimerTask {
    
    ConfirmNumberLayout layout;

    /**
     * Each run while under ninety ticks posts a progress update. Once the count reaches ninety, it
     * posts the timeout instead.
     */
    @Override
    public final void run() {
        // If the handler is null, nothing is posted.
        if (ConfirmNumberLayout.resultHandler != null) {
            if (layout.countdown < 90) {
                ConfirmNumberLayout.resultHandler.post(new CountdownTickRunnable(this));
                layout.countdown++;
            } else { // Timeout.
                ConfirmNumberLayout.resultHandler.post(new CountdownTimeoutRunnable(this));
            }
        }
    }
    
}
