package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat item whose refresh does nothing.
 */
final class BalanceChatItem extends BaseItem {

    final VoiceSearchActivity activity;


    BalanceChatItem(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void refresh() {
    }
}
