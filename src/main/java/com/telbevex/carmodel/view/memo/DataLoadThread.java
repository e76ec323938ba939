/*
 * Fills the activity's message list off the UI thread, with weather for type 2 and news for type
 * 3. It then posts a UI-thread refresh of the pager adapter.
 */
package com.telbevex.carmodel.view.memo;

final class DataLoadThread extends Thread {
	private final int loadType;
	final SpecialRemindDialogActivity activity;

	DataLoadThread(SpecialRemindDialogActivity activity, int refreshType) {
		this.activity = activity;
		this.loadType = refreshType;
	}

	public final void run() {
		switch (this.loadType) {
		case 2:
			activity.messages.clear();
			activity.loadWeather();
			break;
		case 3:
			activity.messages.clear();
			activity.loadNews();
		}
		activity.runOnUiThread(new AdapterRefreshRunnable(this));
	}
}
