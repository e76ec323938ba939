/*
 * Watches for content changes and reloads the notification list. It replaces activity.notifyList
 * with a fresh copy of the command history and pushes that into the adapter.
 */
package com.telbevex.carmodel.view;

import android.database.ContentObserver;
import android.os.Handler;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class NotifyDataObserver extends ContentObserver {
	final NotifyListActivity activity;

	NotifyDataObserver(NotifyListActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		try {
			// The whole history is reloaded on each change, not just the changed rows.
			activity.notifyList = CommonUtil2.loadCommandHistory(activity);// 及时更新列表
			activity.adapter.setData(activity.notifyList);
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			// Errors are reported under the label TodayLatestFragment and are not rethrown, so the
			// observer stays registered.
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TodayLatestFragment", CommonUtil2.stackTraceToString(e));
		}
	}
}
