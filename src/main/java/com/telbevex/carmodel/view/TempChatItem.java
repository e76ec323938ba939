/*
 * Placeholder chat item for a share in progress, created by WeiboContextRunnable; refresh does
 * nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class TempChatItem extends BaseItem {
    final WeiboContextRunnable owner;

    TempChatItem(WeiboContextRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void refresh() {
    }
}
