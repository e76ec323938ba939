/*
 * Chat row for a memo created by MemoResultTask; its refresh does nothing, so the row stays as
 * built.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;


final class MemoChatItem extends BaseItem {
    final MemoResultTask owner;

    MemoChatItem(MemoResultTask owner) {
        super();
        this.owner = owner;
    }

    @Override
	public final void refresh() {
	}
}
