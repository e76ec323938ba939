package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.IntFlag;
import com.telbevex.carmodel.model.NamePair;

final class BlackListRefreshTask implements Runnable {
	final BlackListMainActivity activity;
	
	BlackListRefreshTask(BlackListMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// checkedItems and listData.items must be index-aligned; entry j is removed when flag j
		// is checked.
		int i = activity.adapter.checkedItems.size();
		int j = 0;
		while (true) {
			if (j < i) {
				if (((IntFlag) activity.adapter.checkedItems.get(j)).checked)
					activity.dbHelper.remove(((NamePair)activity.listData.items.get(j)).value);
			} else {
				// The list is reloaded only after every removal has finished.
				new BlackListLoadThread(activity, false).start();
				return;
			}
			j += 1;
		}
	}
}
