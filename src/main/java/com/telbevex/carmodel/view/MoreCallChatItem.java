package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat item holding the candidate contact list; refresh does nothing.
 */
final class MoreCallChatItem extends BaseItem {
	final MoreContactListRunnable task;

	MoreCallChatItem(MoreContactListRunnable contactSearchTask) {
		this.task = contactSearchTask;
	}

	@Override
	public final void refresh() {
	}
}
