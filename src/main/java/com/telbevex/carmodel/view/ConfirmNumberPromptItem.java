package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat item whose refresh does nothing.
 */
final class ConfirmNumberPromptItem extends BaseItem {

    final VoiceSearchActivity activity;


    ConfirmNumberPromptItem(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void refresh() {
    }
}
