/*
 * AsyncTask form of the service request. doInBackground posts params[0] to the NLP service and
 * returns the reply or an error message. onPostExecute, on the UI thread, records the reply's
 * command type on the owner and delivers the reply.
 */
package com.telbevex.carmodel.response;

import android.os.AsyncTask;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

final class NetworkTask extends AsyncTask<String, Integer, String> {
	/**
	 * Must be set before execute; it supplies the context, tag, message builder and callback.
	 */
	NetworkResponder owner;

	@Override
	protected String doInBackground(String... params) {

		CommonUtil2.insertCommandLog(owner.context, params[0]);

		String value = params[0];
		String result = "";
		String strUrl = AppConstants.nlpServiceUrl;
		NetworkUtil2 http = null;
		try {
			http = new NetworkUtil2(strUrl);
			http.connect();
			http.getOutput().write(value.getBytes("utf-8"));
			result = http.readResponse();
			Log.i(AppConstants.logTag, "content:" + value + ",return:" + result);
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

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Storing the type makes the owner's next respond build a command from the next text
		// instead of calling the service.
		owner.pendingType = CommonUtil2.getCommandType(result);
		owner.listener.onErrorMessage(result);
	}

}
