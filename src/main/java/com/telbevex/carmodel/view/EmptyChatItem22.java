/*
 * Chat row holding a VoiceSearchActivity reference; its refresh does nothing, so refreshing leaves
 * the row unchanged.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class EmptyChatItem22 extends BaseItem {
    final VoiceSearchActivity activity;
    
    EmptyChatItem22(VoiceSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void refresh() {
    }
}
