package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat item with a no-op refresh.
 */
final class PlaceholderChatItemTwo extends BaseItem {
    final VoiceSearchActivity activity;
    
    PlaceholderChatItemTwo(VoiceSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void refresh() {
    }
}
