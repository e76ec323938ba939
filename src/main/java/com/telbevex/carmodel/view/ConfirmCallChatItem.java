/*
 * A BaseItem whose refresh does nothing; it only keeps the VoiceResultTask that created it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class ConfirmCallChatItem extends BaseItem {

    final VoiceResultTask activity;

    ConfirmCallChatItem(VoiceResultTask activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {

    }

}
