/*
 * Opens PersonalScoreActivity for the route tapped in the list and passes the RouteBean as a
 * serializable extra under "routeBean".
 */
package com.telbevex.carmodel.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telbevex.carmodel.location.bean.RouteBean;

import java.util.List;

/**
 * 
 * 单击轨迹记录转触发器
 */
final class RouteItemClickListener implements AdapterView.OnItemClickListener {
	final RouteLoadTask loadTask;
	private final List routes;

	RouteItemClickListener(RouteLoadTask task, List results) {
		this.loadTask = task;
		this.routes = results;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes the list captured when RouteLoadTask built the adapter, not the
		// adapter's current contents.
		RouteBean routeBean = (RouteBean) routes.get(position);
		if (null != routeBean) {
			Intent intent = new Intent(loadTask.activity,
					PersonalScoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("routeBean", routeBean);
			intent.putExtras(bundle);
			loadTask.activity.startActivity(intent);
		}
	}
}
