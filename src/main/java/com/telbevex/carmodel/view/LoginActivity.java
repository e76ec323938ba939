/*
 * Shows the phone-and-password login form with links to registration and password recovery. Clicks
 * on those links and on the two clear-field icons go to LoginClickListener. login checks the
 * fields and starts LoginCheckThread, and bindAccount starts LoginThread for a third-party
 * account. checkFillInfo makes a blocking post to the account service and stores the returned
 * account codes in prefs. onCreate also initializes ShareSDK.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.weibo.WeiboSenderDelegate;
import com.britezo.VoiceApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	
	LinearLayout phoneLayout;
	LinearLayout passwordLayout;
	
	EditText accountInput;
	EditText passwordInput;
	
	private TextView registerView;
	private TextView forgotPasswordView;
	
	SharedPreferences prefs;
	
	/**
	 * Created in onCreate with this activity and the LoginHandler held in handler.
	 */
	ShareLoginListener requestTask;
	
	Activity activity;
	
	int retryCount = 0;
	
	WeiboSenderDelegate progressDialog = null;
	
	private View.OnClickListener clickListener = new LoginClickListener(this);
	
	Handler handler = new LoginHandler(this);
	
	/**
	 * Posts a login request for a third-party id and type to AppConstants.busiUrl with the fixed
	 * user id -999, blocking until the reply arrives. It returns 0 when result_value is positive,
	 * after saving ks_acct_code and ksAcctId to prefs, and 1 when result_value is -3. Every other
	 * case returns 4, including -1, zero, an empty reply and unparsable JSON.
	 */
	final int checkFillInfo(String trdId, String trdType) {
		Map<String, Object> req = new HashMap<String, Object>();
		
		req.put("serverCode", "iaAccountService");
		req.put("methodCode", "login");
		req.put("userId", "-999");
		req.put("trd_id", trdId);
		req.put("trd_type", trdType);
		
		int result = 4;
		String resultStr = NetworkUtil2.httpPost(AppConstants.busiUrl, req);
		Log.d("LoginActivity", "checkIsFillInfo result:" + resultStr);
		if (FileUtils.isNonEmptyString(resultStr)) {
			try {
				JSONObject jo = new JSONObject(resultStr);
				// optLong gives 0 when result_value is missing or not a number, and 0 leads to a
				// result of 4.
				long opResult = jo.optLong("result_value");
				if (opResult > 0) {
					// prefs is assigned in onCreate, so this call needs onCreate to have run
					// first.
					prefs.edit().putString("ks_acct_code", jo.optString("ks_acct_code")).putString("ksAcctId", jo.optString("ks_acct_id")).commit();
					result = 0;
				} else {
					if (opResult != -1) {
						if (opResult == -3) {
							result = 1;
						}
					}
				}
			} catch (NumberFormatException e) {
				result = 4;
			} catch (JSONException e) {
				result = 4;
			} catch (Exception e) {
				result = 4;
			}
		} else {
			result = 4;
		}
		return result;
	}
	
	static void bindAccount(LoginActivity activity, String trdId, String trdType) {
		new LoginThread(activity, trdId, trdType).start();
	}
	
	// Validates the inputs and starts the login when both are filled in
	static void login(LoginActivity activity) {
		// The account is checked before the password, so only the first empty field shakes, takes
		// focus and gets a toast. For example, when both are empty only the phone message appears.
		String account = activity.accountInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		if (!FileUtils.isNonEmptyString(account)) {
			activity.phoneLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
			activity.accountInput.requestFocus();
			Toast.makeText(activity.activity, activity.getText(R.string.phone_number_empty), Toast.LENGTH_SHORT).show();
		} else if (!FileUtils.isNonEmptyString(password)) {
			activity.passwordLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
			activity.passwordInput.requestFocus();
			Toast.makeText(activity.activity, activity.getText(R.string.password_empty), Toast.LENGTH_SHORT).show();
		} else {
			// The check runs on its own thread, with both trimmed-free strings passed exactly as
			// typed.
			new LoginCheckThread(activity, account, password).start();
		}
	}
	
	static void openFindPassword(LoginActivity activity) {
		activity.startActivity(new Intent(activity, FindpwdActivity.class));
	}

	static void openRegister(LoginActivity activity) {
		activity.startActivity(new Intent(activity, RegistActivity.class));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		activity = this;
		// requestTask is given the same handler object that was created as a LoginHandler when the
		// field was declared.
		requestTask = new ShareLoginListener(this, handler);
		TextView titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.topic_login);
		
		ImageView backView = (ImageView) findViewById(R.id.back_image);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new FinishClickListener(this));
		
		// Both hint rows include the same sub-layout, so input_hint is looked up inside each
		// container to reach the right label.
		TextView phoneHint = (TextView) ((LinearLayout)findViewById(R.id.phoneHint)).findViewById(R.id.input_hint);
		phoneHint.setText(getText(R.string.phone_number));
		TextView passwordHint = (TextView) ((LinearLayout)findViewById(R.id.passwordHint)).findViewById(R.id.input_hint);
		passwordHint.setText(getText(R.string.password));
		
		ImageView phoneDeleteImg = (ImageView) findViewById(R.id.phoneDel);
		ImageView passwordDeleteImg = (ImageView) findViewById(R.id.passwordDel);
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
		passwordLayout = (LinearLayout) findViewById(R.id.passwordLayout);
		
		accountInput = (EditText) findViewById(R.id.accountInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		
		registerView = (TextView) findViewById(R.id.register);
		registerView.setOnClickListener(clickListener);
		forgotPasswordView = (TextView) findViewById(R.id.forgotPassword);
		forgotPasswordView.setOnClickListener(clickListener);
		
		phoneDeleteImg.setOnClickListener(clickListener);
		passwordDeleteImg.setOnClickListener(clickListener);
		// checkFillInfo writes the account codes into these preferences.
		prefs = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
		
        // ShareSDK is initialized with the application instance rather than this activity.
        ShareSDK.initSDK(VoiceApplication.getInstance());
	}
}
