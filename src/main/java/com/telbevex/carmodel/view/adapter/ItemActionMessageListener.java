/*
 * Reports a pick from a session's children to the adapter's handler as message code 111, with the
 * chosen index in arg1, so the work happens wherever that handler processes messages.
 */
package com.telbevex.carmodel.view.adapter;

import android.os.Message;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.view.IntCallback;

final class ItemActionMessageListener implements IntCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    ItemActionMessageListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IntCallback
    public final void onSelect(int index) {
        MapItem item = (MapItem) this.session.children.get(index);
        // The child is only checked for null here; the message carries just the index, not the
        // item itself.
        if (item != null && this.owner.handler != null) {
            Message msg = new Message();
            msg.what = 111;
            msg.arg1 = index;
            this.owner.handler.sendMessage(msg);
        }
    }
}
