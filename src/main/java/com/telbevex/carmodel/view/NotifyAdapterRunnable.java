/*
 * Refreshes the activity's chat list by notifying its adapter of changed data.
 */
package com.telbevex.carmodel.view;

final class NotifyAdapterRunnable implements Runnable {

    final VoiceSearchActivity activity;

    NotifyAdapterRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        // A null adapter is skipped, so this can run before the list is set up.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
