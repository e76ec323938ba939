/*
 * Moves the top help chat item to the second position of the chat list and refreshes the list.
 */
package com.telbevex.carmodel.view;

final class RefreshHelpItemRunnable implements Runnable {

    final VoiceSearchActivity activity;

    RefreshHelpItemRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        // Removing any existing copy first keeps the item in the list once; it is then inserted at
        // index 1, which requires at least one other item already in the list.
        int i = activity.adapter.getItems().indexOf(activity.mHelpChatItemTop);
        if (i != -1) {
            activity.adapter.getItems().remove(i);
        }

        activity.adapter.getItems().add(1, activity.mHelpChatItemTop);
        activity.adapter.notifyDataSetChanged();
    }
}
