package com.telbevex.carmodel.refreshlistview;

/**
 * Told when the user asks a pull-to-refresh view for more; the listener calls
 * onRefreshComplete on that view when it is done.
 */
public interface OnRefreshListener {
	public void onRefresh(PullToRefreshBase refreshView);
}
