/*
 * Binds a third-party account, given by id and type, to the account code stored in preferences
 * using the bind service, off the UI thread. The outcome goes to LoginActivity's handler. Success
 * sends 6, after saving the returned account code. -2 sends 7 and -3 sends 8. An empty reply, -1,
 * zero, any other value or malformed JSON sends 5. A NumberFormatException or any other exception
 * sends nothing.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginThread extends Thread {
	final LoginActivity activity;
	private final String trdId;
	private final String trdType;
	
	LoginThread(LoginActivity loginActivity, String string, String string2) {
		activity = loginActivity;
		trdId = string;
		trdType = string2;
	}
	
	@Override
    public final void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("serverCode", "iaAccountService");
        params.put("methodCode", "bind");
        params.put("userId", "-999");
        params.put("trd_id", trdId);
        params.put("trd_type", trdType);
        // getString returns null when no account code is stored yet, and that null is placed in
        // the request map.
        params.put("ks_acct_code", activity.prefs.getString("ks_acct_code", null));
        String result = NetworkUtil2.httpPost(AppConstants.busiUrl, params);
        Log.d("LoginActivity", "bindKs result:" + result);
        if (!FileUtils.isNonEmptyString(result)) {
            activity.handler.sendEmptyMessage(5);
        } else {
            try {
                JSONObject json = new JSONObject(result);
                long resultValue = json.optLong("result_value");
                if (resultValue > 0) {
                    // commit saves synchronously, so the new code is in preferences before message
                    // 6 is handled.
                    activity.prefs.edit()
                        .putString("ks_acct_code",
                                   json.optString("ks_acct_code"))
                        .commit();
                    activity.handler.sendEmptyMessage(6);
                } else if (resultValue == -1) {
                    activity.handler.sendEmptyMessage(5);
                } else if (resultValue == -2) {
                    activity.handler.sendEmptyMessage(7);
                } else if (resultValue == -3) {
                    activity.handler.sendEmptyMessage(8);
                } else {
                    activity.handler.sendEmptyMessage(5);
                }
            } catch (NumberFormatException e) {

            } catch (JSONException e) {
                activity.handler.sendEmptyMessage(5);

            } catch (Exception e) {
                
            }
        }
    }
}
