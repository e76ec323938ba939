/*
 * On click, sends the whole session to the adapter's handler as message code 137. The receiver
 * gets the session object itself in obj rather than an index.
 */
package com.telbevex.carmodel.view.adapter;

import android.os.Message;
import android.view.View;

import com.telbevex.carmodel.model.BaseItem;

final class ShowGroupListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final BaseItem session;

    ShowGroupListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Without a handler the click is dropped.
        if (this.owner.handler != null) {
            Message msg = new Message();
            msg.what = 137;
            msg.obj = this.session;
            this.owner.handler.sendMessage(msg);
        }
    }
}
