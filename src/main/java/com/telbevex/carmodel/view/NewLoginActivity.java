package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login through a third-party platform account; on success the account code and id are saved in
 * the settings preferences.
 */
public class NewLoginActivity extends Activity {

	SharePlatformListener loginWorker;
	Activity activity;
	int lastResult = 0;
	/** last page of the friend list fetched after a Weibo login */
	int friendPage = 0;
	SharedPreferences prefs;
	private android.view.View.OnClickListener clickListener = new LoginShareClickListener(this);
	Handler loginHandler = new LoginMessageHandler(this);

	// Logs in with a third-party account id; returns 0 on success, 1 for result -3, else 4.
	final int sendMsgWithRetry(String s, String s1) {
		// Results: 0 success, 1 when the server returns -3, and 4 for any other case, including no
		// response, a bad parse or any exception.
		byte byte0;
		byte0 = 4;
		Map map = new HashMap();
		map.put("serverCode", "iaAccountService");
		map.put("methodCode", "login");
		// "-999" is a fixed userId sent before any account is known.
		map.put("userId", "-999");
		map.put("trd_id", s);
		map.put("trd_type", s1);
		String content = NetworkUtil2.httpPost(AppConstants.busiUrl, map);
		if (!FileUtils.isNonEmptyString(content))
			return byte0;
		try {
			JSONObject jsonobject;
			long l1;
			jsonobject = new JSONObject(content);
			// A missing result_value reads as 0, so it falls through to the failure code 4.
			l1 = jsonobject.optLong("result_value");
			if (l1 > 0x0L) {
				android.content.SharedPreferences.Editor editor = prefs.edit();
				String s2 = jsonobject.optString("ks_acct_code");
				android.content.SharedPreferences.Editor editor1 = editor
						.putString("ks_acct_code", s2);
				String s3 = jsonobject.optString("ks_acct_id");
				// The saved key is "ksAcctId", not the JSON name "ks_acct_id". Readers of this
				// preference must use this key.
				editor1.putString("ksAcctId", s3)
						.commit();
				return 0;
			}
			if (l1 == -3L) {
				byte0 = 1;
			}
			return byte0;
		} catch (NumberFormatException numberformatexception) {
			return byte0;
		} catch (JSONException jsonexception) {
			return byte0;
		} catch (Exception exception) {
			return byte0;
		}

	}

	final void bindAccount(String s, String s1) {
		new BindAccountThread(this, s, s1).start();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903200);
		activity = this;
		loginWorker = new SharePlatformListener(this, loginHandler);
		ImageView view = (ImageView) findViewById(2131231380);
		ImageView view1 = (ImageView) findViewById(2131231381);
		((TextView) findViewById(2131231088)).setText(2131493856);
		ImageView view2 = (ImageView) findViewById(2131231323);
		view2.setVisibility(View.VISIBLE);
		view2.setOnClickListener(new BackClickListener(this));
		view.setOnClickListener(clickListener);
		view1.setOnClickListener(clickListener);
		// prefs must be set before any login finishes, because sendMsgWithRetry writes to it.
		prefs = getSharedPreferences(AppConstants.settingsKey, 0);
		ShareSDK.initSDK(VoiceApplication.getInstance());
	}
}
