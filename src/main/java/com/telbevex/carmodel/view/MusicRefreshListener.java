/*
 * On a pull-to-refresh, calls the layout listener's onFinish and then ends the refresh right away.
 * The indicator therefore closes without waiting for any loading.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.refreshlistview.OnRefreshListener;
import com.telbevex.carmodel.refreshlistview.PullToRefreshBase;

final class MusicRefreshListener implements OnRefreshListener {
	final MusicListLayout layout;

	MusicRefreshListener(MusicListLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		layout.listener.onFinish();
		refreshView.onRefreshComplete();
	}
}
