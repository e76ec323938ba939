/*
 * Starts a search for a picked child entry after a one-second delay. onSelect checks the child,
 * its subtitle and the adapter's handler, then posts a SearchUrlTask that builds the search URL
 * from the subtitle and sends it back through the same handler.
 */
package com.telbevex.carmodel.view.adapter;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.IntCallback;

final class DelayedSearchListener implements IntCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    DelayedSearchListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IntCallback
    public final void onSelect(int index) {
        MapItem item = (MapItem) this.session.children.get(index);
        if (item != null && FileUtils.isNonEmptyString(item.subtitle) && this.owner.handler != null) {
            this.owner.handler.postDelayed(new SearchUrlTask(this, item), 1000L);
        }
    }
}
