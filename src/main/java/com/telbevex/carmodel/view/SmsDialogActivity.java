/*
 * Full-screen dialog that shows one received SMS and offers a call back, a text reply or a spoken
 * reply. The sender name, number, time and body arrive in the "bundle_key" bundle extra. onCreate
 * checks that data, binds the views and registers one SmsSpeechListener with both
 * TextToSpeechService and IFlyTtsSpeaker. It also registers SmsDialogActivity$SmsStatusReceiver
 * for "android.intent.action.smsStatus", and onDestroy unregisters it. The receiver and onClick
 * share statusView, replyButton and the replying flag, so a status 3 broadcast leaves the reply
 * button in the same armed state as a first press.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.IFlyTtsSpeaker;
import com.telbevex.carmodel.tts.SpeakCallback;
import com.telbevex.carmodel.tts.TextToSpeechService;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CallMgr;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.R;
import com.britezo.VoiceApplication;

import java.text.DecimalFormat;

public class SmsDialogActivity extends Activity implements View.OnClickListener {

	private DisplayMetrics metrics = null;
	private LinearLayout contentLayout = null;
	private TextView callNameView = null;
	private TextView callDateView = null;
	private TextView msgContentView = null;
	/**
	 * Package-visible so SmsDialogActivity$SmsStatusReceiver can change the text.
	 */
	TextView statusView = null;//录音状态
	private Button sendSmsButton = null;// 发短信
	private Button callButton = null;// 打电话
	Button replyButton  = null;//回复按钮

	private ImageView closeButton = null;

	/**
	 * Set by the first reply press or by a status 3 broadcast, and cleared by the second press,
	 * which then sends the reply.
	 */
	boolean replying = false;//正在回复
	private String callName = "";// 联系人姓名
	private String callNum = "";// 联系人号码
	private String callDate = "";// 来电日期
	private String msgContent = "";// 短信内容
	
	Handler handler;
	private SpeakCallback speechListener;

	private SmsDialogActivity$SmsStatusReceiver smsReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.sms_dialog);
		// Each value is read only when the one before it is non-empty. The flag is therefore true
		// only when the name, formatted date, number and body are all non-empty.
		boolean isDataOK = false;
		Intent intent = getIntent();
		if(intent!=null) {
			Bundle data = intent.getBundleExtra("bundle_key");
			if(data!=null && data.size()>0) {
				callName = data.getString("callName");
				if(FileUtils.isNonEmptyString(callName)) {
					callDate = CommonUtil2.formatTime(data.getLong("date"));
					if(FileUtils.isNonEmptyString(callDate)) {
						callNum = data.getString("callNum");
						if(FileUtils.isNonEmptyString(callNum)) {
							msgContent = data.getString("msg_content");
							if(FileUtils.isNonEmptyString(msgContent)) {
								isDataOK = true;
							}
						}
					}
				}
			}
		}
		if(!isDataOK) {
			Log.d("SmsDialogActivity", "This getDatas is false.");
			// finish() does not return early. The rest of onCreate still runs and binds whatever
			// fields were read.
			finish();
		}

		// window background
		contentLayout = (LinearLayout) findViewById(R.id.sms_dialog_content);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		String textFormat = "0";
		DecimalFormat df = new DecimalFormat(textFormat);
		int width = Integer.parseInt(df.format(metrics.widthPixels * 0.9f));
		// Content width is the screen width minus 40 pixels, so an 800 px wide screen gives 760
		// px; the height matches the parent.
		FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(metrics.widthPixels - 40,
				FrameLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		
		// view
		callNameView = (TextView) findViewById(R.id.sms_dialog_name);
		callDateView = (TextView) findViewById(R.id.sms_dialog_date);
		msgContentView = (TextView) findViewById(R.id.sms_dialog_msg_content);
		statusView = (TextView)findViewById(R.id.sms_dialog_status);
		sendSmsButton = (Button) findViewById(R.id.sms_dialog_send_sms_button);
		sendSmsButton.setOnClickListener(this);
		callButton = (Button) findViewById(R.id.sms_dialog_call_button);
		callButton.setOnClickListener(this);
		replyButton = (Button) findViewById(R.id.sms_dialog_reply_button);
		replyButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.sms_dialog_title_close_Button);
		closeButton.setOnClickListener(this);

		// bind source view data
		callNameView.setText(callName);
		callDateView.setText(callDate);
		msgContentView.setText(msgContent);
		
		// The capturing status shows at once only when speech recognition is on. Otherwise the
		// status view keeps its layout text until a broadcast arrives.
		if(CommonUtil2.isSpeechRecognitionOn()) {
			statusView.setText(R.string.voice_capturing);
		}
		handler = new Handler();
		speechListener = new SmsSpeechListener(this);
		// The same listener object goes to both speech back ends, so whichever engine runs reports
		// back to this dialog.
		TextToSpeechService.setCallback(speechListener);//注册语音监听
		IFlyTtsSpeaker.setListener(speechListener);
		smsReceiver = new SmsDialogActivity$SmsStatusReceiver(this);
		IntentFilter filter=new IntentFilter("android.intent.action.smsStatus");
		// This registration pairs with unregisterReceiver in onDestroy.
		registerReceiver(smsReceiver, filter);
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}


    @Override
	protected void onPause() {
        super.onPause();
        AnalyticsFactory.create().pageEnd(this);
    }
    

	@Override
	protected void onResume() {
        super.onResume();
        AnalyticsFactory.create().pageStart(this);
    }

	
	@Override
	protected void onStart() {
		super.onStart();
        VoiceApplication.getInstance().setCurrentActivity(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	


	@Override
	public void onClick(View v) {
		// A new player is built on every click but used only by the call and reply branches. Every
		// branch except reply-second-press first stops all speech through the static stopAll.
		TtsPlayer player = new TtsPlayer(VoiceApplication.getInstance());
		switch (v.getId()) {
		case R.id.sms_dialog_title_close_Button:
			TtsPlayer.stopAll();
			finish();
			break;
		case R.id.sms_dialog_call_button://打电话
			TtsPlayer.stopAll();
			player.stop();
			if(FileUtils.isNonEmptyString(callNum)) {
				finish();
				// finish() only schedules the close, so makeCall still runs with this activity as
				// its context. Nothing happens when the number is empty.
				CallMgr.getInstance().makeCall(this, callNum);
			}
			break;
		case R.id.sms_dialog_send_sms_button://发信息
			TtsPlayer.stopAll();
			// Both branches carry the same data: the reply flag, call_name and call_num. The first
			// starts VoiceSearchActivity; the second broadcasts "android.intent.action.sendSms"
			// instead. The dialog closes either way.
			if(!VoiceApplication.getInstance().getMainActivity()) {
				Intent callIntent = new Intent(this, VoiceSearchActivity.class);
				Bundle callMap = new Bundle();
				callMap.putBoolean(AppConstants.smsDesktopReplyKey, true);
				callMap.putString("call_name", callName);
				callMap.putString("call_num", callNum);
				callIntent.putExtras(callMap);
				startActivity(callIntent);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean(AppConstants.smsDesktopReplyKey, true);
				bundle.putString("call_name", callName);
				bundle.putString("call_num", callNum);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.sendSms");
				intent.putExtras(bundle);
				sendBroadcast(intent);
			}
			finish();
			break;
		case R.id.sms_dialog_reply_button://回复短信
			// The first press arms the reply: it stops speech, shows the prompt and turns the
			// button into stop. The second press clears the flag and hands the reply parameters to
			// TtsPlayer.sendReply.
			if(!replying) {
				replying = true;
				TtsPlayer.stopAll();
				statusView.setText(getString(R.string.ding_prompt));
				replyButton.setText(R.string.voice_stop);
			} else {
				replying = false;
				replyButton.setText(R.string.tip_empty);

				Bundle params = new Bundle();
				// The message id is the contact name when it is non-empty, otherwise the number.
				String msgId = FileUtils.isNonEmptyString(callName)?callName:callNum;
				params.putString("msgId", msgId);
				params.putString("callNum", callNum);
				params.putString("callName", callName);
				params.putBoolean("resms", true);
				params.putString("msg", msgContent);
				params.putString("mode", TtsConstants.mode);
				player.sendReply(params);
			}
			break;
		default:
			break;
		}
	}
	
   @Override
	protected void onDestroy() {
		super.onDestroy();
        // Any exception from unregistering, such as IllegalArgumentException for a receiver that
        // is not registered, is swallowed so teardown goes on.
        try {
        	if(null != smsReceiver) {
        		unregisterReceiver(smsReceiver);
        	}
		} catch (Exception e) {
			
		}
	}
}
