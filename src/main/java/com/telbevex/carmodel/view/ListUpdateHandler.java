/*
 * A Handler for the blacklist screen that reacts only to message code 1 and ignores all others.
 * When the blacklist is empty it shows the empty view. Otherwise it copies the items into the
 * adapter and refreshes the list. In both cases it then dismisses the progress indicator.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

import com.telbevex.carmodel.model.NamePair;

import java.util.ArrayList;
import java.util.Iterator;

final class ListUpdateHandler extends Handler {
	final BlackListActivity activity;

	ListUpdateHandler(BlackListActivity blacklistactivity) {
		super();
		activity = blacklistactivity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			// The size is read outside lock, while the copy below is taken under it, so the
			// two can disagree.
			if (activity.blackList.items.size() == 0) {
				// 0 and 8 are View.VISIBLE and View.GONE.
				activity.emptyView.setVisibility(0);
				activity.listView.setVisibility(8);
			} else {
				activity.emptyView.setVisibility(8);
				activity.listView.setVisibility(0);
				// The adapter receives a new list filled under activity.lock, so later changes to
				// blackList.items do not alter the rows it shows.
				ArrayList arraylist = new ArrayList();
				synchronized (activity.lock) {
					Iterator iterator = activity.blackList.items.iterator();
					while (iterator.hasNext()) {
						NamePair namepair = (NamePair) iterator.next();
						arraylist.add(namepair);
					}

				}
				activity.adapter.setItems(arraylist);
				activity.adapter.notifyDataSetChanged();
			}
			activity.dismissProgress();
		}
	}
}
