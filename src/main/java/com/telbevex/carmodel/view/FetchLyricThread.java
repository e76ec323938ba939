/*
 * Downloads lyric text from url on a worker thread and passes it to ShowLyricTask on the UI
 * thread, logging it with label. Any failure is reported to analytics instead, and the connection
 * is released in every case.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

final class FetchLyricThread implements Runnable {
	final PlayMusicActivity activity;

	private final String url;
	private final String label;

	FetchLyricThread(PlayMusicActivity activity, String url, String label) {
		this.activity = activity;
		this.url = url;
		this.label = label;
	}

	@Override
	public final void run() {
		NetworkUtil2 network = null;
		try {
			network = new NetworkUtil2(url);
			network.connect();
			String content = network.readResponse();
			Log.i(AppConstants.logTag, "content:" + label + ",return:" + content);
			// The view must change on the UI thread, so the raw content goes through runOnUiThread
			// rather than being applied here.
			activity.runOnUiThread(new ShowLyricTask(this, content));
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "PlayMusicActivity", CommonUtil2.stackTraceToString(e));
		} finally {
			// The null check covers the case where the NetworkUtil2 constructor itself throws and
			// no connection exists to release.
			if (null != network) {
				network.release();
			}
		}
	}

}
