/*
 * Background thread that logs the text, posts it as UTF-8 to the NLP service URL and reads the
 * reply. It then hands the reply to the main thread through the owner's handler.
 */
package com.telbevex.carmodel.response;

import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

final class NetworkRequestThread extends Thread {
	final NetworkResponder owner;

	NetworkRequestThread(NetworkResponder owner, String param) {
		this.owner = owner;
		this.param = param;
	}

	private final String param;

	@Override
	public void run() {
		CommonUtil2.insertCommandLog(owner.context, param);

		String value = param;
		String result = "";
		String strUrl = AppConstants.nlpServiceUrl;
		NetworkUtil2 http = null;
		try {
			http = new NetworkUtil2(strUrl);
			http.connect();
			http.getOutput().write(value.getBytes("utf-8"));
			result = http.readResponse();
			Log.i(AppConstants.logTag, "content:" + value + ",return:" + result);
			// An empty reply becomes an HTTP error message and any exception becomes a network
			// error message, so the callback always receives a JSON string.
			if ("".equals(result.trim()))
				result = owner.buildMessage("", owner.context.getString(R.string.err_http));
		} catch (Exception e) {
			result = owner.buildMessage("", owner.context.getString(R.string.err_network));
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), owner.tag,
					CommonUtil2.stackTraceToString(e));
		} finally {
			if (http != null)
				http.release();
		}

		final String message = result;
		// 后台任务返回此时已经不是UI线程了，需要post消息切换回UI线程
		final PostResultRunnable runnable = new PostResultRunnable(this, message);
		// mainHandler is bound to the thread that built the NetworkResponder, so the result is
		// delivered on that thread, not this one.
		owner.mainHandler.post(runnable);
	}

}
