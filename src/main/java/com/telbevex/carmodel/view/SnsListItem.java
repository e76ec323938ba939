/*
 * Chat item for the network picker built by SnsListLoader; refreshing it does nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class SnsListItem extends BaseItem {
    final SnsListLoader outer;

    SnsListItem(SnsListLoader outer) {
        this.outer = outer;
    }

    @Override
    public final void refresh() {
    }
}
