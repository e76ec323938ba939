/*
 * Chat item that, on refresh, removes itself from the chat, sends its id as a text command and
 * closes the add-contact state.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

final class ContactAddAction extends BaseItem {

    final VoiceSearchActivity activity;

    ContactAddAction(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void refresh() {
        removeFromAdapter(activity.adapter);
        activity.sendTextCommand(id, AppConstants.TEXT_COMMAND_TYPE);
        // Clears the add-contact flag and dismisses its popup; a null popup is skipped.
        activity.isAddContact = false;
        if (activity.add_contact_layout != null)
            activity.add_contact_layout.dismiss();
    }
}
