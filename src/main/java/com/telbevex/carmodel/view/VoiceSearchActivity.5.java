package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.event.BluetoothReceiver;
import com.telbevex.carmodel.event.ToggleListener;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.ItemText;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.AppUtils;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.SmsHelper;
import com.telbevex.carmodel.util.ToastHelper;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import com.britezo.MapGeneralListener;
import com.britezo.VoiceApplication;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	Context mContext = null;
	
	ShowPictureJokeViewLayout picture_jokeview_layout = null;
	SendSmsLayout sendSmsLayout = null;
	SendWeiBoLayout sendWeiboLayout = null;
	
	private ScrollListView chatListView = null;
	private ToggleListener m_BluetoothConnObserver;

	BaseItem lastChatItem = null;

	ChatAdapter adapter = null;
	
	public SharedPreferences settings = null;
	
	Handler mHandler = null;
	AudioManager localAudioManager = null;
	
	String lastResult = "";

	private BaseItem mJokeViewItem = null;
	
	ArrayList jokeItems = null;
	
	long delay;

	VoiceSearchScrollView voiceSearchScrollview;

	String command_type;
	boolean isSendSms;
	boolean isSendWeibo;
	boolean isSuggestRetry;
	Runnable r_dissDialog;
	Runnable callRunnable;

	final void searchFood() {
		VoiceApplication.getInstance().getDetailsAddress(new TopSearchCallback(this));
	}

	private void searchHotel(String poiType) {
		mHandler.post(new TopicSearchHelper(this, poiType));
	}
	
	final void searchNearBy(boolean bNeedSpeak) {
		VoiceApplication app = (VoiceApplication)this.getApplication();
		// The map manager is created lazily, once per application, before any address lookup needs
		// it.
		if(app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
	        app.mBMapMan.init(app.mStrKey, new MapGeneralListener());  
		}
		
		VoiceApplication.getInstance().getDetailsAddress(new SearchCallback(this, app, bNeedSpeak));
		// This is reset after the lookup has started, so a callback that runs on another thread
		// may still see the earlier value.
		isSuggestRetry = false;
		// The dismiss runnable is always queued for 10 seconds later, whatever the address
		// callback does in the meantime.
		mHandler.postDelayed(r_dissDialog, 10000);
	}
	
	private void sendBroadcastHDSC(String asr_text){
		
		Intent intent = new Intent();
		intent.setAction("com.telbevex.auto.request");
		Bundle bundle=new Bundle();
		
		// The current time in milliseconds serves as the session id.
		bundle.putLong("head.sessionId", System.currentTimeMillis());
		bundle.putString("head.speakContent", asr_text);
		intent.putExtras(bundle);
		this.sendBroadcast(intent);
	}
    
    private void sendEdcuationContent() {
	}
    
	private void sendEduation(String type, String text) {
    	BookAnswerThread thread = new BookAnswerThread(this, type, text);
    	thread.start();
	}
    
	final void sendSms(String result) {
		mHandler.post(new QueryContactSmsTask(this, result));
	}
	
	final void sendSms(String name1, String msg) {
		
		// The call returns silently when the name or the message is empty.
		if (!FileUtils.isNonEmptyString(name1) || !FileUtils.isNonEmptyString(msg)) {
			return;
		}
		try {
			if (sendSmsLayout != null) {
				String phoneNum = sendSmsLayout.getContent();
				// With no recipient number, command_type stays "send_sms", so the next input still
				// belongs to this message.
				if (!FileUtils.isNonEmptyString(phoneNum)) {
					this.command_type = "send_sms";
					
					Toast.makeText(this, R.string.dialog_send_nothing, Toast.LENGTH_SHORT).show();
				} else {
					SmsHelper.getInstance();
					SmsHelper.sendSms(mContext, phoneNum, msg, true);
					confirmSendSms();
				}
			}
		} catch (Exception e) {
            // Any failure while sending is only reported to analytics; nothing is shown to the
            // user.
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), 
    				 "VoiceSearchActivity", 
    				 AppUtils.stackTraceToString(e));
		}
	}
	
	String getCallName;
	String getCallNum;

	final void sendSmsContent(String name1, String num1, String msg) {
	
		// Both the name and the number must be non-empty, so the layout is always given the name
		// here.
		if (!FileUtils.isNonEmptyString(name1) || !FileUtils.isNonEmptyString(num1)) {
			return;
		}
		
		if (FileUtils.isNonEmptyString(name1)) {
			if (sendSmsLayout != null) {
				sendSmsLayout.setPhoneNumber(name1);
			}
		} else if (sendSmsLayout != null) {
			sendSmsLayout.setPhoneNumber(num1);
		}
		
		try {
			if (sendSmsLayout != null) {
				this.setChatListViewGone();
				if(voiceSearchScrollview != null){
					voiceSearchScrollview.setVisibility(View.VISIBLE);
				}
				this.isSendSms = true;
				
				this.getCallName = name1;
				this.getCallNum = num1;
				
				String text = "" + getString(R.string.sms_send_to) + name1;
				sendSmsLayout.show(text, name1, msg);
				mHandler.post(new ScrollDownTask(this));
				
				textToNeedContinueVoice(getSmsRemindStr(name1, msg));
				
				VoiceApplication.getInstance().setSmsAsr();
				JSONObject obj = new JSONObject();
				obj.put("call_name", name1);
				obj.put("call_num", num1);
				// lastResult keeps the contact as JSON, for example
				// {"call_name":"Tom","call_num":"10086"}.
				lastResult = obj.toString();
				// This keeps later input routed to the SMS flow.
				this.command_type = "send_sms";
				
			}
		} catch (JSONException e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), 
    				 "VoiceSearchActivity", 
    				 AppUtils.stackTraceToString(e));
		}
	}
	
	final void sendTextCommand(String text, String result) {
		Log.d("mjh----->", "开始发送文本请求   "+System.currentTimeMillis());
		// Null or blank text is not sent. The user is told, wakeup listening restarts and the
		// mobile connection is dropped.
		if(text == null){
			addChatItemVoiceNotify("local",getString(R.string.sms_null));
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}else if(text.equals("") || text.trim().equals("")){
			addChatItemVoiceNotify("local",getString(R.string.sms_null));
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}else{
			final LoadingDialog dialog = LoadingDialog.create(this);
			LoadingDialog.setMessage(getString(R.string.loading_local));
			// The dialog cannot be cancelled by the user; it is handed to the worker thread along
			// with the text.
			dialog.setCancelable(false);
			dialog.show();
			TextCommandThread thread = new TextCommandThread(this, result, text, dialog);
			thread.start();
		}
	}
	
	final void sendTextCommand(String text, String result, boolean hasRetry) {
		if(text == null){
			addChatItemVoiceNotify("local",getString(R.string.sms_null));
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}else if(text.equals("") || text.trim().equals("")){
			addChatItemVoiceNotify("local",getString(R.string.sms_null));
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}else{
			final LoadingDialog dialog = LoadingDialog.create(this);
			LoadingDialog.setMessage(getString(R.string.loading_local));
			dialog.setCancelable(false);
			dialog.show();
			RetryTextCommandThread thread = new RetryTextCommandThread(this, result, text, dialog, hasRetry);
			thread.start();
		}
	}
	
	final void sendWeibo() {
		
		// A Weibo post is sent only while its layout is visible and reports that it can be sent.
		if (sendWeiboLayout == null || sendWeiboLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		if (!sendWeiboLayout.checkSendable()) {
			return;
		}
		String type = sendWeiboLayout.getPlatform();
		String content = sendWeiboLayout.getContent();
		Log.d("msg", "type:"+type+"==getContent:"+content);
		if (!FileUtils.isNonEmptyString(type) || !FileUtils.isNonEmptyString(content)) {
			return;
		}
		sendWeiboLayout.setVisibility(View.GONE);
		if(this.voiceSearchScrollview != null){
			this.voiceSearchScrollview.setVisibility(View.GONE);
		}
		this.setChatListViewVisibility();
		isSendWeibo = false;
		// The picture path is read before reset() is called on the layout.
		String picPath = sendWeiboLayout.getPicPath();
		
		Log.d("msg", "==path:"+picPath);
		sendWeiboLayout.reset();
		if (mHandler != null) {
			mHandler.post(new HideKeyboardRunnable(this));
		}
		String shareText = getString(R.string.baidu_weibo_share, AppUtils.getShareUrl(VoiceApplication.getInstance()));
		File tempFile = new File(AppConstants.appStoragePath, "temp.png");
		// tempPath is null when no temp.png exists in app storage.
		String tempPath = tempFile.exists() ? tempFile.getAbsolutePath() : null;
		// This is posted after the keyboard-hide task with a 100 ms delay, so it runs after that
		// task.
		mHandler.postDelayed(new WeiboContextRunnable(this, type, content, picPath, shareText, tempPath), 100);
	}
	
	private void setBluetoothConnState(){
		Log.i("VoiceSearchActivity", "getBtState : "+VoiceApplication.getInstance().getBtState());
		VoiceApplication.getInstance().getBtState();
		m_BluetoothConnObserver = new BluetoothStateListener(this);

		// The observer is kept in a field and also registered with BluetoothReceiver.
		BluetoothReceiver.registerObserver(m_BluetoothConnObserver);
	}
	
	private void setCameraWeiboImage() {
		String picPath = new File(AppConstants.appStoragePath, "camear_temp2.png").getAbsolutePath();
		if (FileUtils.fileExists(picPath)) {
			Log.d("msg", "====picPath:"+picPath);
			mHandler.post(new CameraPhotoRunnable(this, picPath));
		}
	}
	
	final void setChatListViewGone() {
		if (chatListView != null) {
			chatListView.setVisibility(View.GONE);
		}
	}
	
	final void setChatListViewVisibility() {
		if (chatListView != null) {
			chatListView.setVisibility(View.VISIBLE);
		}
	}

	private void setContextualMode(int ringMode, int vibraMode, String voiceSit) {
		// A voiceSit of "close" leaves the ringer and vibrate settings unchanged.
		if(!"close".equals(voiceSit)){
			if (localAudioManager == null) {
				localAudioManager = 
					(AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			}
			localAudioManager.setRingerMode(ringMode);
			// Ringer and notification vibration both get the same vibrate mode.
			localAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibraMode);
			localAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, vibraMode);
		}
	}
	
	private void setMainBackground() {
		RelativeLayout re = (RelativeLayout)findViewById(R.id.all_layout);
		
		String path = "0";
		
		Log.d("VoiceSearchActivity", "path:"+path);
		Drawable dr = null;
		if (FileUtils.isNonEmptyString(path)) {
			try {
				// A numeric value selects a built-in background. A value that is not a number is
				// loaded as an image file, scaled to the display size.
				int backNum = Integer.parseInt(path);
				// An index outside emptyIdsOne leaves dr null and falls back to the default.
				if (backNum >= 0 && backNum < AppConstants.emptyIdsOne.length) {
					dr = getResources().getDrawable(AppConstants.emptyIdsOne[backNum]);
				}
			} catch (NumberFormatException e) {
				// not a built-in background index, load it as an image path
				Bitmap bitmap = BgActivity.loadBackgroundBitmap(path,
						this.getWindowManager().getDefaultDisplay().getWidth(), 
						this.getWindowManager().getDefaultDisplay().getHeight());
				if (bitmap != null) {
					dr = new BitmapDrawable(bitmap);
				}
			}
		} 
				
		// If nothing could be loaded, the first built-in background is used and "bg" is saved as
		// "0".
		if (dr == null) {
			dr = getResources().getDrawable(AppConstants.emptyIdsOne[0]);
			settings.edit().putString("bg", "0").commit();
		}
		
		re.setBackgroundDrawable(dr);
	}
	
	private void setWeiboImage() {
		String picPath = new File(AppConstants.appStoragePath, "camear_temp.png").getAbsolutePath();
		// The picture is applied only while the Weibo layout is visible.
		if (FileUtils.fileExists(picPath) && sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE) {
			sendWeiboLayout.setPicture(picPath);
		}
	}

	public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText,
			String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty path sends plain text. An existing file is attached as a PNG stream. A
		// path to a missing file leaves the type unset.
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			if (f.exists() && f.isFile()) {
				intent.setType("image/png");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		// NEW_TASK is needed because context may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}

	private void show(String result) {
		mHandler.post(new OpenContactTask(this, result));
	}

	private void showAlbumImage(Intent data){
		if (data != null) {
			mHandler.post(new PhotoPickResultRunnable(this, data));
		}
	}
	
	private void showAllContact(String result) {
		mHandler.post(new ContactListQueryHandler(this, result));
	}
	
	// 拨打电话前的确认
	final void showCancelCall(String name, String num) {
		// Nothing happens unless both the name and the number are non-empty.
		if(FileUtils.isNonEmptyString(name) && FileUtils.isNonEmptyString(num)){
			this.getCallName = name;
			this.getCallNum = num;
			
			// The confirm listener is installed before the two-button item is added, so taps on it
			// reach this callback.
			adapter.setListener(new VoiceConfirmCallback(this, 3));
			BaseItem dialog = new DefaultItem(this);
			dialog.tag = "two_cmmon_button";
			// lastChatItem points at the confirmation item.
			lastChatItem = dialog;
			addChatItemNotify(dialog);
			//蓝牙是否开启
			if (VoiceApplication.getInstance().getBtState()) {
				AudioManager audioManager = (AudioManager)this.getSystemService(AUDIO_SERVICE);  
			
				audioManager.setBluetoothScoOn(true);   
		
				audioManager.setMode(6);    
			}
			// The call runnable fires 3 seconds after the confirmation appears unless it is
			// removed first.
			delay = 3000;			
			mHandler.postDelayed(callRunnable, this.delay);
		}
	}
	
	private void showEducation() {
	}

	private void showError(int errorId) {
		mHandler.post(new ShowHintRunnable(this, errorId));
	}

	final void showHotlineCallList(String poiType, String hotlineList) {
		try {
			JSONArray tempGroup = new JSONArray(hotlineList);
			int num = tempGroup.length();
			// An empty array adds nothing to the chat.
			if (num > 0) {
				
				String text = getString(R.string.hotline_title_text_prefix) + poiType;
				// The "[]" placeholder is replaced with the entry count, so 3 entries turn "[]"
				// into "3".
				String hint = getString(R.string.find_hotline).replace("[]", ""+num);
				
				addChatItem("back", text);
				addChatItemVoiceNotify("local", hint);
				
				BaseItem serviceLine = new HotlineChatItem(this);
				serviceLine.tag = "hotline_call";
				serviceLine.startTime = getResources().getString(R.string.hotline_num_address_title_tel);
				ArrayList children = new ArrayList();
				String serv_name = "";
				String serv_phone = "";
				// serv_name and serv_phone live outside the loop, so an entry that lacks one of
				// these keys keeps the value from the previous entry.
				for(int i = 0; i<num; i++){
					MapItem selectItem = new MapItem();
					JSONObject call = tempGroup.getJSONObject(i);
					if(!call.isNull("serv_name")){
						serv_name = call.getString("serv_name");
					}
					if(!call.isNull("serv_phone")){
						serv_phone = call.getString("serv_phone");
					}
					// Entries whose name or phone is still empty are dropped, so children can be
					// shorter than num.
					if(!"".equals(serv_name) && !"".equals(serv_phone)){
						selectItem.icon = getResources().getDrawable(R.drawable.contact_phone);
						selectItem.selected = true;
						selectItem.subtitle = serv_name;
						selectItem.address = serv_phone;
						selectItem.title = serv_phone;
						children.add(selectItem);
					}
				}
				serviceLine.children = children;
				addChatItemNotify(serviceLine);
			}
		} catch (Exception e1) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), 
    				 "VoiceSearchActivity", 
    				 AppUtils.stackTraceToString(e1));
		}
		
	}
	
	private void showJokeView(String result, long num) {
		JSONObject obj = null;
		String serverAsr = "";
		try {
			obj = new JSONObject(result);
			if(!obj.has("joke_msgs")){
				// When num is 0 the message goes into the chat; otherwise it is only shown as a
				// toast.
				if (num == 0) {
					addChatItemVoice("local", getString(R.string.no_joke_pic));
				} else {
					String str = getString(R.string.no_joke_pic);
					ToastHelper.getInstance(this.mContext).showMessage(str);
				}
				return;
			}
			JSONArray joke_msgs = obj.getJSONArray("joke_msgs");
			String title = "";
			if(obj.has(AppConstants.titleKey)){
				title = obj.getString(AppConstants.titleKey);
			}
			int len = joke_msgs.length();
			if (len != 0) {
				for(int i = 0; i< len; i++){
					ItemText joke_msg = new ItemText();
					JSONObject js = joke_msgs.getJSONObject(i);
					String text = null;
					if(js.has("joke_msg")){
						text = js.getString("joke_msg");
					}
					if(text != null){
						joke_msg.setText(text);
					}
					String imgUrl = null;
					if(js.has("img_url")){
						imgUrl = js.getString("img_url");
					}
					if(imgUrl != null){
						joke_msg.setHint(imgUrl);
					}
					if(title != null){
						joke_msg.setLabel(title);
					}
					
					// Items are appended to the shared list and never cleared here, so later pages
					// add to earlier ones.
					jokeItems.add(joke_msg);
				}
			} else {
				if (num == 0) {
					addChatItemVoice("local", getString(R.string.no_joke_pic));
				} else {
					String str = getString(R.string.no_joke_pic);
					ToastHelper.getInstance(this.mContext).showMessage(str);
				}
				return;
			}
		} catch (JSONException e) {    
			e.printStackTrace();
		}
		
		// When num is 0 a new joke item is built; any other num reuses mJokeViewItem from an
		// earlier call.
		if (num == 0) {
			mJokeViewItem = new TalkChatItem(this);
			if (picture_jokeview_layout != null) {
				picture_jokeview_layout.rebuildAdapter();
			}
			mJokeViewItem.tag = "joke";
			mJokeViewItem.segments = jokeItems;
			// The item's city field carries the text of the first joke in the list.
			mJokeViewItem.city = ((ItemText)jokeItems.get(0)).getText();
			mJokeViewItem.enabled = true;
			mJokeViewItem.selected = true;
			String jokeText = getString(R.string.joke_text);
			mJokeViewItem.id = jokeText;
			addChatItemVoiceNotify(mJokeViewItem);
		} else {

			// If the joke item is still in the adapter, only the next joke is shown; otherwise the
			// item is set up again and re-added.
			if (adapter.getItems().contains(mJokeViewItem)) {
				addNextJokeView();
			} else {
				if(!obj.isNull("asr_txt")){
					try {
						serverAsr =obj.getString("asr_txt");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					addChatItem("back", serverAsr);
				}
				Toast.makeText(this, 2131492961, Toast.LENGTH_SHORT).show();
				mJokeViewItem.tag = "joke";
				mJokeViewItem.segments = jokeItems;
				mJokeViewItem.city = ((ItemText)jokeItems.get(0)).getText();
				mJokeViewItem.selected = true;
				mJokeViewItem.enabled = true;
				String jokeText = getString(R.string.joke_text);
				mJokeViewItem.id = jokeText;
				addChatItemVoiceNotify(mJokeViewItem);
			}
		}
	}

	private void showMask(int resId) {
	}
}
