/*
 * Runs on the UI thread after a load, handing the activity's message list to its pager adapter and
 * redrawing it.
 */
package com.telbevex.carmodel.view.memo;

final class AdapterRefreshRunnable implements Runnable {
	final DataLoadThread loader;

	AdapterRefreshRunnable(DataLoadThread paramDataLoadThread) {
		this.loader = paramDataLoadThread;
	}

	public final void run() {
		loader.activity.adapter
				.setItems(loader.activity.messages);
		loader.activity.adapter.notifyDataSetChanged();
	}
}
