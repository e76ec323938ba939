/*
 * On a pool thread, deletes every stored route whose id is at most the given id, together with
 * every location point whose route_id is at most that id.
 */
package com.telbevex.carmodel.location;

import android.util.Log;

import com.telbevex.carmodel.location.bean.LocationBean;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

/**
 * 删除轨迹线程
 *
 */
final class DeleteRoutesTask implements Runnable {
	final ClearRoutesClickListener parent;
	private final int routeId;

	DeleteRoutesTask(ClearRoutesClickListener clearRoutesClickListener,
			int routeId) {
		this.parent = clearRoutesClickListener;
		this.routeId = routeId;
	}

	@Override
	public final void run() {
		DbUtils utils = parent.loadTask.activity.db;
		int id = this.routeId;
		try {
			// Points are deleted before routes; if either delete throws, the error is printed and
			// the remaining delete is skipped.
			utils.delete(LocationBean.class, WhereBuilder.b("route_id", "<=", id));
			utils.delete(RouteBean.class, WhereBuilder.b("id", "<=", id));
			Log.d("LocationUtil", "delete successful");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
