/*
 * Background thread that asks the business endpoint to send a password-recovery code for one
 * account, then shows the outcome as a toast on the UI thread. The form POST names a service and
 * method and carries the account code. The JSON reply's result_value picks the message. Only after
 * a successful send does it wait three seconds and then close the activity, unless it is already
 * finishing.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.NetworkUtil2;

final class FindpwdRequestThread extends Thread {
	FindpwdRequestThread(FindpwdActivity activity, String accountCode) {
		this.activity = activity;
		this.accountCode = accountCode;
	}

	final FindpwdActivity activity;
	private final String accountCode;

	@Override
	public final void run() {
		// 调用 服务端接口 发送验证码
		Map<String, String> params = new HashMap<String, String>();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "getAcctPass");
		params.put("ks_acct_code", accountCode);
		params.put("userId", "-999");
		String result = NetworkUtil2.httpPost(AppConstants.busiUrl, params);
		Log.i("FindpwdActivity", "result:" + result);
		// Defaults to the failure message, so an unparsable reply or any result_value other than 1
		// or 2 reports failure.
		int stringId = R.string.warning_send_confirm_code_failed;
		try {
			JSONObject json = new JSONObject(result);
			Log.i("FindpwdActivity", "json:" + json);
			// 根据服务器返回数据判断发送验证码是否成功
			long result_value = json.optLong("result_value", -1);
			if (result_value == 1) {
				stringId = R.string.warning_send_confirm_code_success;
			}
			// 该用户没有绑定邮箱
			else if (result_value == 2) {
				stringId = R.string.warning_findpwd_user_noemail;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 显示发送结果
		activity.runOnUiThread(new FindpwdResultRunnable(this, stringId));
		// Sleeps on this worker thread, not the UI thread, so the toast is up before finish; an
		// interrupt only cuts the wait short.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Failures leave the screen open for another attempt.
		if (stringId == R.string.warning_send_confirm_code_success) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
