/*
 * A BaseItem whose refresh does nothing; it only keeps the VoiceSearchActivity that created it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class VoiceSearchPromptItem extends BaseItem {

    final VoiceSearchActivity activity;

    VoiceSearchPromptItem(VoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {

    }

}
