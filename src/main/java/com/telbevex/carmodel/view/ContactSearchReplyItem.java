/*
 * Holds the task that created this chat list item; its refresh is deliberately empty.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class ContactSearchReplyItem extends BaseItem {
	final MoreContactListRunnable task;

	ContactSearchReplyItem(MoreContactListRunnable contactSearchTask) {
		this.task = contactSearchTask;
	}

	@Override
	public final void refresh() {
	}
}
