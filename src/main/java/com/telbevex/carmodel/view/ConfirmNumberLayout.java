/*
 * A phone number confirmation panel that reports the user's choice as message 131 to a handler,
 * with the input text as obj. showNumber must run before setHandler, because it looks up the
 * input, buttons, hint and checkbox that setHandler relabels and wires to listeners. The static
 * submit, cancel and resend methods need both the input and the handler. The context, input field,
 * handler and several strings are static, so every instance shares them and the most recently set
 * value applies.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.LoadingDialog;

import java.util.Timer;

public class ConfirmNumberLayout extends LinearLayout {

	static Context context = null;
	static EditText phoneInput = null;
	private static String pendingNumber = null;
	LayoutInflater inflater = null;
	static Handler resultHandler = null;
	View rootView = null;

	Button resendButton = null;
	Button confirmButton = null;
	private TextView hintText = null;
	CheckBox toggleBox = null;
	public int state = 0;

	private boolean autoSend = true;
	Timer timer = null;
	private CountdownTimerTask countdownTask = null;
	int countdown = 0;
	static String phoneNumber = null;
	private static String pendingCode = null;
	private static String savedNumber = null;
	public SharedPreferences prefs = null;

	public ConfirmNumberLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.set_mobile_show, null);
		// this.context writes the static field, so every instance shares it.
		this.context = context;
		// Mode 0 keeps the preferences private to the app.
		this.prefs = this.context.getSharedPreferences(AppConstants.settingsKey, 0);

		addView(rootView);
	}

	//=================================处理用户输入号码的函数=====================================//

	public static void submitNumber(){

		Message localMessage = new Message();
		localMessage.what = 131;
		// arg1 tells the receiver the action: 0 for submit, 1 for cancel and 2 for resend.
		localMessage.arg1 = 0;
		// phoneInput is null until showNumber has run, so this call needs showNumber first.
		localMessage.obj = phoneInput.getText().toString();
		resultHandler.sendMessage(localMessage);
	}

	public static void cancelNumber(){
		Message localMessage = new Message();
		localMessage.what = 131;
		localMessage.arg1 = 1;
		localMessage.obj = phoneInput.getText().toString();
		resultHandler.sendMessage(localMessage);
	}

	public static void resendNumber(){
		Message localMessage = new Message();
		localMessage.what = 131;
		localMessage.arg1 = 2;
		localMessage.obj = phoneInput.getText().toString();
		resultHandler.sendMessage(localMessage);
	}


	public final void submitCurrent(){
		// A checked box sends cancel (arg1 1) and an unchecked one sends submit (arg1 0).
		if (toggleBox.isChecked()) {
			ConfirmNumberLayout.cancelNumber();
		}else{
			ConfirmNumberLayout.submitNumber();
		}
	}

	/**
	 * This replaces the static handler, so messages from every instance go to the newest handler.
	 */
	public final void setHandler(Handler paramHandler){
		resultHandler = paramHandler;

		state = 1;
		confirmButton.setText(R.string.back);
		resendButton.setText(R.string.set_mobile_resend);
		hintText.setText(R.string.set_mobile_please_input_code);

		toggleBox.setOnClickListener(new ToggleCheckClickListener(this));
		resendButton.setOnClickListener(new ConfirmClickListener(this));
		confirmButton.setOnClickListener(new ResendCodeClickListener(this));
	}

	//显示当前号码
	public final void showNumber(String number){
		state = 1;

		phoneInput = (EditText)rootView.findViewById(R.id.number_input);
		resendButton = (Button)rootView.findViewById(R.id.set_verification_resend_btn);
		confirmButton = (Button)rootView.findViewById(R.id.set_verification_confirm_btn);
		hintText = (TextView)rootView.findViewById(R.id.setting_verification_hint_txt);
		toggleBox = (CheckBox)rootView.findViewById(R.id.complete_check);

		phoneInput.setText(number);
		// The drawable matches the box's checked state at the time the number is shown.
		if (toggleBox.isChecked()) {
			toggleBox.setButtonDrawable(R.drawable.checkbox_check);
		}else{
			toggleBox.setButtonDrawable(R.drawable.checkbox_uncheck);
		}
	}

	static LoadingDialog progressDialog = null;


	@Override
	protected void onDetachedFromWindow() {
		// This only logs before the superclass detaches the view.
		Log.d("ConfirmNumberLayout", "onDetachedFromWindow");
		super.onDetachedFromWindow();
	}


}
