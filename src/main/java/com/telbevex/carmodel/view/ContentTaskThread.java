/*
 * Runs one of three loaders off the UI thread, chosen by task: 0 for the call log, 1 for SMS and 2
 * for contacts. It then sends message 1 to the activity's handler.
 */
package com.telbevex.carmodel.view;

/**
 * Thread that fetches data
 *
 */
final class ContentTaskThread extends Thread {
    
    final ContentListActivity activity;
    private int task;
    
    ContentTaskThread(ContentListActivity activity, int task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (task) {
        case 0:
            ContentListActivity.loadCallLogList(activity);
            break;
        case 1:
                activity.loadSmsList();
            break;
        case 2:
                ContentListActivity.loadContactList(activity);
            break;
        default:
            break;
        }
        // Sent for any task code, including unknown ones, so the handler always ends the progress
        // and shows whatever items hold.
        activity.handler.sendEmptyMessage(1);
    }
    
}
