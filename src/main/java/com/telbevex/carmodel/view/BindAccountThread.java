package com.telbevex.carmodel.view;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;

/**
 * QQ或微博账号异步绑定
 */
final class BindAccountThread extends Thread {
	/**
	 * Sends the bind request on a worker thread, then reports the outcome to activity.loginHandler as
	 * codes 5 to 8.
	 */
	final NewLoginActivity activity;

	private final String trdId;
	private final String trdType;

	BindAccountThread(NewLoginActivity activity, String trdId, String trdType) {
		this.activity = activity;
		this.trdId = trdId;
		this.trdType = trdType;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "bind");
		// The request always sends the fixed userId "-999"; the account is identified by
		// ks_acct_code.
		params.put("userId", "-999");
		params.put("trd_id", trdId);
		params.put("trd_type", trdType);
		params.put("ks_acct_code", activity.prefs.getString("ks_acct_code", null));
		String result = NetworkUtil2.httpPost(AppConstants.busiUrl, params);
		if (FileUtils.isNonEmptyString(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				long userId = jsonObj.optLong("result_value");
				// A positive result_value means success, and the new ks_acct_code returned by the
				// server is saved. The values -1, -2 and -3 map to codes 5, 7 and 8. Any other
				// value, or a reply that is not JSON, sends code 5.
				if (userId > 0l) {
					activity.prefs.edit().putString("ks_acct_code", jsonObj.optString("ks_acct_code")).commit();
					activity.loginHandler.sendEmptyMessage(6);
				} else if (userId == -1l) {
					activity.loginHandler.sendEmptyMessage(5);
				} else if (userId == -2l) {
					activity.loginHandler.sendEmptyMessage(7);
				} else if(userId == -3l){ //非法操作
					activity.loginHandler.sendEmptyMessage(8);
				} else {
					activity.loginHandler.sendEmptyMessage(5);
				}
			} catch (NumberFormatException e) {
			} catch (JSONException e) {
				activity.loginHandler.sendEmptyMessage(5);
			} catch (Exception e) {
			}
		} else {
			// An empty or missing response is reported the same way as -1, as a server connection
			// error.
			activity.loginHandler.sendEmptyMessage(5);
		}
	}

}
