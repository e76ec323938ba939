/*
 * Handles a refresh on the notification list by clearing the notify list, showing the
 * default_delete_refuse toast and ending the list's refresh state.
 */
package com.telbevex.carmodel.view;

import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.CommonUtil2;

final class NotifyDeleteCallback implements RefreshCallback {
	final NotifyListActivity activity;

	NotifyDeleteCallback(NotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		CommonUtil2.clearNotifyList();
		Toast.makeText(activity, R.string.default_delete_refuse, Toast.LENGTH_SHORT).show();
		activity.listView.finishRefresh();
	}

	/**
	 * Loading more does nothing.
	 */
	@Override
	public final void onLoadMore() {
	}
}
