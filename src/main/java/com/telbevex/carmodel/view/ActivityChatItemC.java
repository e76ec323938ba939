/*
 * Holds the voice search activity for a chat list item whose refresh is deliberately empty.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class ActivityChatItemC extends BaseItem {
	final VoiceSearchActivity activity;

	ActivityChatItemC(VoiceSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void refresh() {
	}
}
