/*
 * A Runnable that passes one prepared BaseItem to the activity's addChatItemNotify. The activity
 * is reached through the NearbySearchThread's SearchCallback, and the task is posted to the
 * activity handler.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class AddChatItemTask implements Runnable {
	private final BaseItem item;
	final NearbySearchThread owner;

	AddChatItemTask(NearbySearchThread nearbysearchthread, BaseItem baseitem) {
		owner = nearbysearchthread;
		item = baseitem;
	}

	@Override
	public void run() {
		owner.parent.activity.addChatItemNotify(item);
	}
}
