package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

final class BlackListHandler extends Handler{
	final BlackListMainActivity activity;

	BlackListHandler(BlackListMainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// The load thread's rows replace the list's here, before the new adapter reads them.
		if (msg.obj != null) {
			activity.listData.items = (ArrayList) msg.obj;
			activity.listData.count = activity.listData.items.size();
		}
		// 1: the first load finished, so the action bar is hidden. 2: the data is reloaded and
		// the first group is expanded.
		if (msg.what == 1) {
			activity.actionBar.setVisibility(View.INVISIBLE);
			activity.groupList
					.setAdapter(activity.adapter = new BlackListAdapter(
							activity, activity));
		}
		if (msg.what == 2) {
			activity.dismissProgress();
			activity.groupList
					.setAdapter(activity.adapter = new BlackListAdapter(
							activity, activity));
			activity.groupList.expandGroup(0);
		}
	}

}
