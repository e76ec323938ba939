/*
 * Clears the route list shown by PersonalActivity. It takes the id of the last listed route and
 * hands the database delete to DeleteRoutesTask on the thread pool. It then empties the adapter,
 * footer and count on the UI thread without waiting for the delete.
 */
package com.telbevex.carmodel.location;

import android.util.Log;
import android.view.View;

import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.util.CommonUtil2;

/**
 * 
 * 清理轨迹点击监听器
 */
final class ClearRoutesClickListener implements View.OnClickListener {
	final RouteLoadTask loadTask;

	ClearRoutesClickListener(RouteLoadTask task) {
		this.loadTask = task;
	}

	@Override
	public final void onClick(View v) {
		// Needs a non-empty list; RouteLoadTask attaches this listener only when it loaded at
		// least one route.
		int delid = ((RouteBean) loadTask.activity.routeAdapter.getRoutes()
				.get(loadTask.activity.routeAdapter.getRoutes().size() - 1))
				.getId();
		Log.d("PersonalActivity",
				"size:"
						+ loadTask.activity.routeAdapter.getRoutes().size());
		CommonUtil2.threadPool.execute(new DeleteRoutesTask(this,
				delid));
		loadTask.activity.routeAdapter.getRoutes().clear();
		loadTask.activity.routeAdapter.notifyDataSetChanged();
		loadTask.activity.routeList
				.removeFooterView(loadTask.activity.headerView);
		PersonalActivity.updateRouteCount(loadTask.activity, 0);
	}
}
