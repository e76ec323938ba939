package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BlackListHandler extends Handler{
	final BlackListMainActivity activity;

	BlackListHandler(BlackListMainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// 1: the first load finished, so the loading view is hidden. 2: the data is reloaded and
		// the first group is expanded.
		if (msg.what == 1) {
			activity.loadingView.setVisibility(View.INVISIBLE);
			activity.listView
					.setAdapter(activity.adapter = new BlackListAdapter(
							activity, activity));
		}
		if (msg.what == 2) {
			activity.loadData();
			activity.listView
					.setAdapter(activity.adapter = new BlackListAdapter(
							activity, activity));
			activity.listView.expandGroup(0);
		}
	}

}
