/*
 * Runs the account registration screen and its server call. onCreate must run first: it reads the
 * saved uid, the caller's user type and the input views that the other methods read. register
 * fills blank arguments from the input fields and stops with a toast at the first failing check;
 * if all checks pass, it starts a RegistBindThread. submitRegister posts the account to the
 * service, saves the returned account code and id in the preferences, and signals the handler with
 * message 2, 1 or 0. registerAnonymous makes up a random email and password and sends them through
 * the same checks.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;

public class RegistActivity extends Activity{

    private TextView tipView = null;

	/**
	 * 10^18, so account numbers fall in [10^18, 2*10^18): always 19 digits with a leading 1, and
	 * well below Long.MAX_VALUE, so the sum cannot overflow.
	 */
	private long  accountRange = 1000000000000000000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		activity = this;
		prefs = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
		// Null when no uid has been saved yet; the null is still sent later as trd_id.
		uid = prefs.getString("uid", null);
		userType = getIntent().getStringExtra("utype");
        initRegisterView();
	}

	static void startRegistThread(RegistActivity activity, String userName, String password) {
		new RegistRequestThread(activity, userName, password).start();
	}
	
	final void register(String userName,String password) {
        // An empty argument means "use what the user typed"; registerAnonymous passes non-empty
        // values, so it skips the fields. A null argument would throw here.
        if(userName.length()==0){
            userName = accountEdit.getText().toString();
        }//if
        if(password.length()==0){
            password = passwordEdit.getText().toString();
        }//if
		if (!FileUtils.isNonEmptyString(userName)) {
			Toast.makeText(activity, getText(R.string.register_account_empty), Toast.LENGTH_SHORT).show();
			return;
		} else if (!FileUtils.isNonEmptyString(password)) {
			Toast.makeText(activity, getText(R.string.register_password_empty), Toast.LENGTH_SHORT).show();
			return;
		} else if (!CommonUtil2.isEmail(userName)) {
			Toast.makeText(activity, getText(R.string.register_email_error), Toast.LENGTH_SHORT).show();
			return;
		} else if (password.length() < 6) {
			Toast.makeText(activity, getText(R.string.tip_register_password_length), Toast.LENGTH_SHORT).show();
			return;
		}
		new RegistBindThread(this, userName, password).start();
	}

	/**
	 * Sends the register request and reports the outcome to the handler.
	 */
	static void submitRegister(RegistActivity activity, String account, String password) {
		// Each request carries the fixed service and method codes, a userId of -999, and the
		// third-party id and type read in onCreate.
		Map params = new HashMap();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "register");
		params.put("userId", "-999");
		params.put("trd_id", activity.uid);
		params.put("trd_type", activity.userType);
		params.put("ks_acct_code", account);
		params.put("password", password);
		Log.d("RegistActivity", "uid:" + activity.uid + ",utype:" + activity.userType + ",account:" + account);
		String result = NetworkUtil2.httpPost(AppConstants.serviceUrl, params);
		Log.d("RegistActivity", "fillInfo result:" + result);
		// An empty or missing reply is reported with the same message 1 as a server result of -1.
		if (!FileUtils.isNonEmptyString(result)) {
			activity.handler.sendEmptyMessage(1);
		} else {
			try {
				JSONObject object = new JSONObject(result);
				// optLong gives 0 when the key is absent. A result of 0, or one below -3, matches
				// no branch, so no message is sent.
				long resultValue = object.optLong("result_value");
				if (resultValue > 0L) {
					// commit writes synchronously, so the ids are stored before message 2 reaches
					// the handler.
					activity.prefs.edit().putString("ks_acct_code", object.optString("ks_acct_code"))
							.putString("ksAcctId", object.optString("ks_acct_id")).commit();
					activity.handler.sendEmptyMessage(2);
				} else if (resultValue == -1L) {
					activity.handler.sendEmptyMessage(1);
				} else if (resultValue == -2L) {
					activity.handler.sendEmptyMessage(0);
				} else if (resultValue == -3L) {
					activity.handler.sendEmptyMessage(0);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	static void registerFromInput(RegistActivity activity) {
		activity.register("", "");
	}

    public final void registerAnonymous() {

        long randomPart = (new SecureRandom().nextLong() & Long.MAX_VALUE) % accountRange;
        String imei = String.valueOf(accountRange + randomPart);
        imei+="@mail.example";
        // Setting the top bit makes toHexString always return 16 hex digits starting with 8 to f,
        // which passes the six-character minimum.
        String pass = Long.toHexString(new SecureRandom().nextLong() | Long.MIN_VALUE);
        register(imei,pass);
    }

	private EditText accountEdit;
	private EditText passwordEdit;
	
	/**
	 * initializes the register views
	 */
	private void initRegisterView() {
		TextView titleView = (TextView) findViewById(R.id.title_name_tv);
		titleView.setText(R.string.tip_register_title);
		TextView leftNav = (TextView) findViewById(R.id.left_navigation_tv);
		TextView rightNav = (TextView) findViewById(R.id.right_navigation_tv);
        tipView = (TextView) findViewById(R.id.action);
        tipView.setText(R.string.a_button_register_anonymous);
		leftNav.setText(R.string.tip_register_go_login);
		rightNav.setText(R.string.tip_button_guide_title);
		MMImageButton closeBtn = (MMImageButton)findViewById(R.id.iv_titlebar_close);
		closeBtn.setVisibility(View.VISIBLE);
		ImageView backBtn = (ImageView)findViewById(R.id.iv_titlebar_back);
		backBtn.setVisibility(View.GONE);
		accountEdit  = (EditText) findViewById(R.id.login_account_name_et);
		passwordEdit = (EditText) findViewById(R.id.login_account_password_et);
		MMImageButton submitBtn = (MMImageButton)findViewById(R.id.iv_right_navi);
		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setText(R.string.button_name_register_confirm);
		
		submitBtn.setOnClickListener(new RegistSubmitClickListener(this));
	    tipView.setOnClickListener(new RegistActionClickListener(this));
	}

	
    Activity activity;
    
    SharedPreferences prefs;
    //uid
    String uid;    
    //user type passed in by the caller
    String userType;	
	
    /**
     * Built when the field is initialised, which is before onCreate runs; background code reaches
     * it through activity.handler.
     */
    Handler handler = new RegistHandler(this);

}
