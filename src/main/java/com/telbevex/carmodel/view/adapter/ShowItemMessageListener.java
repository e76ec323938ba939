/*
 * Hands a picked child to the adapter's handler as message code 101, with the MapItem itself in
 * obj, unlike the index-based listeners that pass arg1.
 */
package com.telbevex.carmodel.view.adapter;

import android.os.Message;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.view.IntCallback;

final class ShowItemMessageListener implements IntCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    ShowItemMessageListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IntCallback
    public final void onSelect(int index) {
        MapItem item = (MapItem) this.session.children.get(index);
        // A child without a title is not sent, and nothing happens if the adapter has no handler.
        if (item != null && item.title != null && this.owner.handler != null) {
            Message msg = new Message();
            msg.what = 101;
            msg.obj = item;
            this.owner.handler.sendMessage(msg);
        }
    }
}
