package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat item whose refresh does nothing.
 */
final class ContactQueryResultItem extends BaseItem {

    final VoiceSearchActivity activity;

    ContactQueryResultItem(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void refresh() {
    }
}
