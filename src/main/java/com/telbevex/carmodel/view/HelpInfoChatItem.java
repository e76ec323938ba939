package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat item whose refresh does nothing.
 */
final class HelpInfoChatItem extends BaseItem {

    final VoiceSearchActivity activity;

    HelpInfoChatItem(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void refresh() {
    }
}
