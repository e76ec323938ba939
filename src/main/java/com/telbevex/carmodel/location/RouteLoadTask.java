/*
 * Loads the routes shown in PersonalActivity. doInBackground reads up to 20 rows whose waster_time
 * is not "0" and whose hidden value is 1, ordered by id with the descending flag set, and scores
 * any route whose score is 0. onPostExecute builds the adapter, sets the count and distance total,
 * and wires up the clear and item click listeners. A database error leaves the result null, and
 * then the UI is left untouched.
 */
package com.telbevex.carmodel.location;

import android.os.AsyncTask;
import android.util.Log;

import com.telbevex.carmodel.location.adapter.RouteListAdapter;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 加载路线列表的异步任务
 */
final class RouteLoadTask extends AsyncTask{
	PersonalActivity activity;
   public RouteLoadTask(PersonalActivity activity){
	   this.activity = activity;
   }
   @Override
	protected  Object doInBackground(Object... params) {
	   Log.d("PersonalActivity","CreateDatas doInBackground");
	   List<RouteBean> routeList = null;
	try {// 获取最新的20个完整的轨迹
		if(activity != null){
			routeList= activity.db.findAll(Selector.from(RouteBean.class)
					.where("id", ">=", 0)
					.and("waster_time", "!=", "0")
					.and("hidden", "=", 1)
					.orderBy("id", true).limit(20));
		}
	} catch (DbException e) {
		e.printStackTrace();
	}
		if (routeList != null) {
			for (RouteBean route : routeList) {
				// Scoring runs here on the worker thread, before the list is shown.
				if (route.getScore() == 0) {
					PersonalActivity.updateRouteScore(activity, route);
				}
			}
		}
		return routeList;
	}
   @Override
	protected void onPostExecute(Object result) {
	   Log.d("PersonalActivity","CreateDatas onPostExecute");
	   if(result != null){
		   List<RouteBean> results = (List<RouteBean>)result;
		   PersonalActivity.updateRouteCount(activity, results.size());
		   activity.routeAdapter = new RouteListAdapter(activity,
					results);
			// The footer is added before setAdapter, which older ListView versions require.
			activity.routeList.addFooterView(activity.headerView);
			activity.routeList.setAdapter(activity.routeAdapter);
			if (results.size() > 0) { // 点击清理轨迹
				// 计算总的行驶里程
				float distance_total = 0;
				for (RouteBean route : results) {
					// Each route is rounded on its own, so two routes of 1499 give 1 + 1 = 2
					// rather than 3, and the float total prints as "2.0".
					distance_total += Math.round(route.getDistance() / 1000D);
				}
				activity.summaryText.setText(distance_total+"");
				activity.headerView
						.setOnClickListener(new ClearRoutesClickListener(
								this));
				activity.routeList
						.setOnItemClickListener(new RouteItemClickListener(
								this, results));
			} else {
				// With an empty result the clear click is removed, so ClearRoutesClickListener is
				// not attached to an empty list.
				activity.headerText.setText("没有查询到结果");
				activity.headerView.setOnClickListener(null);
			}
	   }
   }
}
