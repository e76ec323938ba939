/*
 * Turns a click into a Message with what 122 and the bound BaseItem as obj, sent to the owning
 * ChatAdapter's handler. With no handler, the click does nothing.
 */
package com.telbevex.carmodel.view.adapter;

import android.os.Message;
import android.view.View;

import com.telbevex.carmodel.model.BaseItem;

final class DeleteOnClickListener implements View.OnClickListener {

	private final BaseItem item;
	final ChatAdapter owner;
	DeleteOnClickListener(ChatAdapter owner,  BaseItem item) {
		this.owner = owner;
		this.item = item;
	}
	public final void onClick(View v) {
		if (this.owner.handler != null) {
			Message msg = new Message();
			msg.what = 122;
			msg.obj = item;
			owner.handler.sendMessage(msg);
		}
	}

}
