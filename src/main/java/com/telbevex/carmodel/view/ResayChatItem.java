/*
 * A BaseItem whose refresh does nothing, holding only the VoiceResultTask that built it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class ResayChatItem extends BaseItem {

    final VoiceResultTask activity;

    ResayChatItem(VoiceResultTask activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {

    }

}
