package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat item whose refresh does nothing.
 */
final class ContactTransferChatItem extends BaseItem {

    final VoiceSearchActivity activity;


    ContactTransferChatItem(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void refresh() {
    }
}
