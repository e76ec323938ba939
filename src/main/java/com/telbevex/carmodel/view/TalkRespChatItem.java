/*
 * Question row built by ServerJsonHandler; refreshing it removes the row from the adapter and
 * resends its id, the recognized text, to the NLP service.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;


final class TalkRespChatItem extends BaseItem {
    final ServerJsonHandler owner;

    TalkRespChatItem(ServerJsonHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
	public final void refresh() {
        removeFromAdapter(this.owner.activity.adapter);
        this.owner.activity.sendTextCommand(this.id, AppConstants.nlpServiceUrl);
    }
}
