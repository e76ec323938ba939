package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

/**
 * The user's recognised words; an edit removes the row and sends the new text as a command.
 */
final class NaviAsrItem extends BaseItem {

    final VoiceSearchActivity activity;

    NaviAsrItem(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void refresh() {
        removeFromAdapter(activity.adapter);
        activity.sendTextCommand(id, AppConstants.TEXT_COMMAND_TYPE);
    }
}
