/*
 * A BaseItem whose refresh does nothing; it only keeps the UsingHelpActivity that created it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class UsingHelpChatItem extends BaseItem {

    final UsingHelpActivity activity;

    UsingHelpChatItem(UsingHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {

    }
}
