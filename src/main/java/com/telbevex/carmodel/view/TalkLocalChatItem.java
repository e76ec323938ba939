/*
 * Answer row built by ServerJsonHandler; its refresh does nothing, so refreshing leaves the row in
 * place.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class TalkLocalChatItem extends BaseItem {
    final ServerJsonHandler owner;

    TalkLocalChatItem(ServerJsonHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
	public final void refresh() {
    }
}
