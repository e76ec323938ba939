/*
 * Loads the command history off the UI thread and stores it in layout.history. It then posts
 * PostRefreshTask to the layout's handler.
 */
package com.telbevex.carmodel.view;

/**
 * Thread that fetches data.
 *
 */
final class LoadHistoryThread extends Thread {
    
    final CommandHistoryLayout layout;
    
    LoadHistoryThread(CommandHistoryLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Written from this thread before the post, so the posted task sees the new history.
        layout.history = layout.loadHistory();
        layout.handler.post(new PostRefreshTask(this));
    }

}
