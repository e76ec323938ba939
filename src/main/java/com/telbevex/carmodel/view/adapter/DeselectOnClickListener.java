/*
 * On click, sends the bound BaseItem to the owning ChatAdapter's handler as a Message with what
 * 127 and arg1 0. SelectOnClickListener uses the same what with arg1 1. Nothing is sent without a
 * handler.
 */
package com.telbevex.carmodel.view.adapter;

import android.os.Message;
import android.view.View;

import com.telbevex.carmodel.model.BaseItem;

final class DeselectOnClickListener implements View.OnClickListener {

	private final BaseItem item;
	final ChatAdapter owner;
	
	DeselectOnClickListener(ChatAdapter owner, BaseItem item) {
		this.owner = owner;
		this.item = item;
	}

	public final void onClick(View v) {
		if (this.owner.handler != null) {
			Message msg = new Message();
			msg.what = 127;

			msg.arg1 = 0;

			msg.obj = item;
			owner.handler.sendMessage(msg);
		}
	}

}
