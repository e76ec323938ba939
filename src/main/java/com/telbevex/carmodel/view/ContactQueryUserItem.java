package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

/**
 * Removes itself from the chat list, then sends its id as a text command.
 */
final class ContactQueryUserItem extends BaseItem {

    final VoiceSearchActivity activity;

    ContactQueryUserItem(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void refresh() {
        removeFromAdapter(activity.adapter);
        activity.sendTextCommand(id, AppConstants.TEXT_COMMAND_TYPE);
    }
}
