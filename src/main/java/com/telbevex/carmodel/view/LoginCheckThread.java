/*
 * Checks an account and password with the loginByKs service off the UI thread and reports the
 * outcome to LoginActivity's handler as an empty message. On success, the returned account code
 * and id are saved to preferences and the application is marked as bound before message 0 is sent.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCheckThread extends Thread {
	final LoginActivity activity;
	private final String account;
	private final String password;
	
	LoginCheckThread(LoginActivity loginActivity, String string, String string2) {
		activity = loginActivity;
		account = string;
		password = string2;
	}
	
	@Override public final void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("serverCode", "iaAccountService");
        params.put("methodCode", "loginByKs");
        params.put("userId", "-999");
        params.put("ks_acct_code", account);
        params.put("password", password);
        String result = NetworkUtil2.httpPost(AppConstants.busiUrl, params);
        Log.d("LoginActivity", "result:" + result);
        // An empty or missing reply is reported as message 2, the same as result_value -1.
        if (!FileUtils.isNonEmptyString(result)) {
            activity.handler.sendEmptyMessage(2);
        } else {
            try {
                JSONObject json = new JSONObject(result);
                long resultValue = json.optLong("result_value");
                if (resultValue > 0) {
                    // commit writes synchronously, so the saved values exist before the handler
                    // sees message 0.
                    activity.prefs
                        .edit()
                        .putString("ks_acct_code",
                                   json.optString("ks_acct_code"))
                        .putString("ksAcctId",
                                   json.optString("ks_acct_id"))
                        .commit();
                    VoiceApplication.getInstance().isBindKs = true;
                    activity.handler.sendEmptyMessage(0);
                } else if (resultValue == -1) {
                    activity.handler.sendEmptyMessage(2);
                } else if (resultValue == -2) {
                    activity.handler.sendEmptyMessage(1);
                } else if (resultValue == -4) {
                    activity.handler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
