/*
 * Sends a tapped hot command to HotInfoLayout's handler as a message with what 119. The message
 * object is a HotInfoActionItem whose id is the command text.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.telbevex.carmodel.model.BaseItem;

final class HotCommandItemClickListener implements AdapterView.OnItemClickListener {
	final HotInfoLayout layout;
	
	HotCommandItemClickListener(HotInfoLayout hotInfoLayout) {
		layout = hotInfoLayout;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(layout.handler != null) {
			BaseItem actionItem = new HotInfoActionItem(this);
			Message message = new Message();
			// The list's items must be Strings, because the item at the tapped position is cast
			// directly.
			actionItem.id=((String)layout.listView.getItemAtPosition(position));
			message.what = 119;
			message.obj = actionItem;
			layout.handler.sendMessage(message);
		} else {
			return;
		}
	}
}
