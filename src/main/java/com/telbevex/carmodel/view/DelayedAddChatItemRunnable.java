package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Adds the given item to the chat list through the voiced notify path.
 */
final class DelayedAddChatItemRunnable implements Runnable {

    final VoiceSearchActivity activity;
    private final BaseItem item;


    DelayedAddChatItemRunnable(VoiceSearchActivity voicesearchactivity, BaseItem baseitem) {
        this.activity = voicesearchactivity;
        this.item = baseitem;
    }

    @Override
    public final void run() {
        activity.addChatItemVoiceNotify(this.item);
    }
}
