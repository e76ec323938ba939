/*
 * Places a phone call for a child entry the user picks from a session. onSelect treats the chosen
 * child's title as the number and dials it through CallMgr, with the adapter's activity as
 * context.
 */
package com.telbevex.carmodel.view.adapter;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.CallMgr;
import com.telbevex.carmodel.view.IntCallback;

final class CallNumberListener implements IntCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    CallNumberListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IntCallback
    public final void onSelect(int index) {
        MapItem item = (MapItem) this.session.children.get(index);
        // A null entry or a null title makes the pick do nothing.
        if (item != null && item.title != null) {
            CallMgr.getInstance().makeCall(this.owner.activity, item.title);
        }
    }
}
