package com.telbevex.carmodel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.fragment.MikeFooterFragment;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.ContactTransfer;
import com.telbevex.carmodel.model.HelpItems;
import com.telbevex.carmodel.model.TextListHolder;
import com.telbevex.carmodel.model.TitledText;
import com.telbevex.carmodel.response.CommandParser;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NameNormalizer;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import com.britezo.MapGeneralListener;
import com.britezo.VoiceApplication;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener{

	private ImageView mainMenuImg;
	private ImageView homepageImg;
	
	ImageView m_Btn_StartReco;
	
	Context mContext = null;
	private LinearLayout m_bottomLayout;
	private ImageView moreMenuImageView = null;
	private TextView more_menu_iv_text = null;

	private int maxVol;
	private int currentVol;
	String local_search_where = "";
	String local_search_where_detial = "";
	String local_search_query_num = "";
	
	ChatAdapter adapter = null;
	public SharedPreferences settings = null;
	
	public boolean isStartAnimation;
	Drawable microPhoneViewDrawable;
	ImageView microPhoneView;
	Handler mHandler = null;
	Runnable messagePrint;
	
	private ImageView footSetting;
	ImageView footWakeup;
	MikeFooterFragment mikeFooterFragment;
	
	String scid = "";
	
	BaseItem mHelpChatItemTop = null;
	private BaseItem mConfirmViewItem = null;
	private boolean isConfirmNumber = false;
	
	boolean isAddContact = false;
	private boolean isSendContact = false;
	boolean isSendSms;
	boolean isRouteNavigation;
	boolean isSendWeibo;
	boolean isEducation;
	private boolean isFirstComing;

	private LocationListener mLocationListener = null;

	int first;
	
	/**
	 * 设置音量命令
	 * 
	 * @param result
	 * @param nType
	 */
	public void parseVolumeCommand(String result, int nType) {
		try {
			String cmd_type = "";
			String asr_txt = "";
			JSONObject jsonObject = new JSONObject(result);
			// getString throws when "asr_txt" is absent, so the whole command then ends in the
			// catch below and the volume is not touched.
			if (jsonObject.getString("asr_txt") != null)
				asr_txt = jsonObject.getString("asr_txt");

			// The current music-stream level is the base that each up, down, silent or reset step
			// changes.
			currentVol = VoiceApplication.getInstance().audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// An nType of -1 means the step is read from the JSON "cmd_type". 0 to 3 map to up,
			// down, silent and reset. Any other value leaves the current level unchanged.
			if (nType != -1) {
				switch (nType) {
				case 0: // up
					currentVol++;
					break;
				case 1: // down
					currentVol--;
					break;
				case 2: // silent
					currentVol = 0;
					break;
				case 3: // reset
					// Reset is half of maxVol, cut down to an int. For example, a maxVol of 15
					// gives 7.
					currentVol = (int) (maxVol * 0.5);
					break;
				}
			} else {
				if (jsonObject.getString("cmd_type") != null)
					cmd_type = jsonObject.getString("cmd_type");
				if (cmd_type.equals("up"))
					currentVol = currentVol + 1;
				else if (cmd_type.equals("down"))
					currentVol = currentVol - 1;
				else if (cmd_type.equals("silent"))
					currentVol = 0;
				else if (cmd_type.equals("reset"))
					currentVol = (int) (maxVol * 0.5);
			}
			// FLAG_SHOW_UI makes the system volume panel appear, so the change is visible to the
			// user.
			VoiceApplication.getInstance().audioManager.setStreamVolume(
					AudioManager.STREAM_MUSIC, currentVol,
					AudioManager.FLAG_SHOW_UI);

			addChatItemNotify("back", asr_txt);
		} catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	public void poiSearch(String reslut) {
		// A latitude and longitude of exactly 0.0 are taken to mean there is no location fix yet.
		// In that case a location listener is started instead of a dialog.
		if (VoiceApplication.getInstance().getLat() == 0.0
				&& VoiceApplication.getInstance().getLongt() == 0.0) {
			VoiceApplication app = (VoiceApplication) this.getApplication();
			// The map manager lives on the application, so it is created and initialised only once
			// across activities.
			if (app.mBMapMan == null) {
				app.mBMapMan = new BMapManager(getApplication());
				/**
				 * 如果BMapManager没有初始化则初始化BMapManager
				 */
				app.mBMapMan.init(app.mStrKey,new MapGeneralListener()); //处理百度地图初始化结果回调
			}
			System.out.println("---------poiSearch()----------");
			
			mLocationListener = new LocationUpdater(VoiceSearchActivity.this);

			
		} else {
			// A non-empty scid chooses dialog 3. A null or empty scid chooses dialog 1.
			if (scid != null && (!scid.equals(""))) {
				showDialog(3);
			} else {
				showDialog(1);
			}

		}
		super.onResume();
	}
	
	public void printMessage(String result){
		String asr_txt = "";
		String resp_txt = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("asr_txt")) {
				asr_txt = jsonObject.getString("asr_txt");
			}
			if (!jsonObject.isNull("resp_txt")) {
				resp_txt = jsonObject.getString("resp_txt");
			}
			// Echo the recognised text only when it is longer than one character and is not a
			// noise word.
			if(asr_txt.length() > 1 && !CommandParser.isNoiseWord(asr_txt)){
				addChatItem("back", asr_txt);
			}
			if(resp_txt.length() > 0){
				addChatItemVoiceNotify("local", resp_txt);
			}
			
			// A recognised text of "0" schedules messagePrint to run again after 5 seconds.
			if (asr_txt.equals("0")) {
				mHandler.postDelayed(messagePrint, 5000);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}
	public void printUnKnowMessage(int message){
		String unknown = getString(message);
		BaseItem item =new SettingChatItem(this);
		item.tag = "local";
		item.selected = true;
		item.city = unknown;
		item.id = unknown;
		addChatItemVoiceNotify(item);
	}
	
	public void queryContact(String result) {
		try{
			JSONObject jsonObject;
			String asr_txt = "";
			String person_name = "";
			String call_name_pinyin = "";
			String phonenum = "";
			
			jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("asr_txt")) {
				asr_txt = jsonObject.getString("asr_txt");
			}
			
			String cmd_type = "";
			cmd_type = jsonObject.isNull("command") ? ""
					: jsonObject.getString("command");
			person_name = jsonObject.isNull("person_name") ? ""
					: jsonObject.getString("person_name");
			call_name_pinyin = jsonObject.isNull("call_name_pinyin") ? ""
					: jsonObject.getString("call_name_pinyin");
			phonenum = jsonObject.isNull("phonenum") ? "" : jsonObject
					.getString("phonenum");
			String search_contact_word = person_name;
			// When the command already carries a phone number, it is shown directly and no contact
			// search is done.
			if(phonenum.length()>0){
				BaseItem userItem = new ContactQueryUserItem(this);
				userItem.tag = "back";
				userItem.id = asr_txt;
				addChatItem(userItem);
				
				TextListHolder settings = new TextListHolder();
				ArrayList<String> items = new ArrayList<String>();
				items.add(phonenum);
				settings.setText(person_name);
				settings.setItems(items);
				
				BaseItem resultItem = new ContactQueryResultItem(this);
				resultItem.selected = true;
				resultItem.city = getString(R.string.ok);
				resultItem.tag = "query_contact";
				resultItem.settings = settings;
				addChatItemVoiceNotify(resultItem);
				
				return;
			}
			String normed = NameNormalizer.normalize(search_contact_word, false);
			// without a "type" the person name is passed on in its place
			String type = jsonObject.isNull("type") ? person_name : jsonObject.getString("type");
			// The normalised name is searched with the type. A null or empty result falls back to
			// a local search built from the same text and type.
			String contact = ContactManager2.getInstance().searchByWordCombinations(normed, -1, false, type);
			if(!FileUtils.isNonEmptyString(contact)){
				parseCommand(parseStrGetLocal_searchJson(asr_txt, type).toString());
			}else{
				BaseItem userItem = new ContactSearchUserItem(this);
				userItem.tag = "back";
				userItem.id = asr_txt;
				addChatItem(userItem);
				
				String call_name = "";
				String call_num = "";
				JSONObject jsonObj_call;
				JSONArray jsonArray;
				jsonObj_call = new JSONObject(contact);
				jsonArray = new JSONArray();
				TextListHolder settings = new TextListHolder();
				ArrayList<String> items = new ArrayList<String>();
				// A single match is read from the top-level fields. With "more_call", every entry
				// adds its number, and each entry's name replaces the text, so the last name is
				// the one shown.
				if (jsonObj_call.isNull("more_call"))
				{
					if (!jsonObj_call.isNull("call_name"))
						call_name = jsonObj_call.getString("call_name");
					if (!jsonObj_call.isNull("call_num"))
						call_num = jsonObj_call.getString("call_num");
					settings.setText(call_name);
					items.add(call_num);
				}
				else
				{
					jsonArray = jsonObj_call.getJSONArray("more_call");
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jsonObj_temp = (JSONObject) jsonArray.get(i);
						if (!jsonObj_temp.isNull("call_name"))
							call_name = jsonObj_temp.getString("call_name");
						if (!jsonObj_temp.isNull("call_num"))
							call_num = jsonObj_temp.getString("call_num");
						settings.setText(call_name);
						items.add(call_num);
					}
				}
				settings.setItems(items);
				
				BaseItem resultItem = new ContactSearchResultItem(this);
				resultItem.selected = true;
				resultItem.city = getString(R.string.ok);
				resultItem.tag = "query_contact";
				resultItem.settings = settings;
				addChatItemVoiceNotify(resultItem);
				
			}
		}catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		
	}	
	/**
	 * Asks for the token by broadcast. The answer, if any, arrives through a receiver and not as a
	 * return value.
	 */
	public void queryToken() {

		Intent intent = new Intent();
		intent.setAction("com.telbevex.auto.query");
		Bundle bundle = new Bundle();
		bundle.putString("head.serviceCode", "AutoService");
		bundle.putString("head.methodCode", "queryToken");

		intent.putExtras(bundle);
		sendBroadcast(intent);// 发送广播
	}

	public void resetData() {
		local_search_where = "";
		local_search_query_num = "";
		local_search_where_detial = "";
	}

	public void sendContact(String result) {
		String asr_txt = "";
		String from_person = "";
		String to_person = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("asr_txt")) {
				asr_txt = jsonObject.getString("asr_txt");
			}
			if (!jsonObject.isNull("command")) {
				jsonObject.getString("command");
			}
			if (!jsonObject.isNull("from_person")) {
				from_person = jsonObject.getString("from_person");
			}
			if (!jsonObject.isNull("to_person")) {
				to_person = jsonObject.getString("to_person");
			}
			addChatItem("back", asr_txt);
			BaseItem item = new ContactTransferChatItem(this);
			item.tag = "trans_contact";
			item.contactTransfer = new ContactTransfer(from_person, to_person);
			// Both the visible text and the id use the same string resource.
			item.id = mContext.getString(2131493301);
			item.city = mContext.getString(2131493301);
			item.selected = true;
			addChatItemVoiceNotify(item);
			// This flag sends the next recognised text to appendAddContactContent through
			// writeToBackLayout.
			isSendContact = true;
		} catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	@SuppressLint("NewApi")
	public void setMicroPhoneAnimationStart() {
		try {
			Log.d("VoiceSearchActivity", "setMicroPhoneAnimationStart");
			// A fresh AnimationDrawable is loaded from resources on every call and set as the
			// microphone background.
			AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.anim.infer_search_bt_animation);

			// setBackground exists only from API 16. Older devices use the deprecated
			// setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT < 16) {
				microPhoneView.setBackgroundDrawable(animationDrawable);
			} else {
				microPhoneView.setBackground(animationDrawable);
			}
			// Stopping before starting makes the animation replay from its first frame.
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			// While first is 0, the animated drawable is set but not started, yet isStartAnimation
			// is still set to true.
			if (first != 0)
				animationDrawable.start();
			isStartAnimation = true;
		} catch (Exception e) {
		}
	}

	public void setMicroPhoneAnimationStop() {
		try {
			Log.d("VoiceSearchActivity", "setMicroPhoneAnimationStop");
			if (microPhoneView != null) {
				microPhoneViewDrawable = microPhoneView.getBackground();
				// Only an animated background is stopped and replaced by the stop image, and only
				// then is isStartAnimation cleared.
				if (microPhoneViewDrawable instanceof AnimationDrawable) {
					AnimationDrawable animationDrawable = (AnimationDrawable) microPhoneViewDrawable;
					animationDrawable.stop();
					microPhoneView.setBackgroundResource(R.drawable.infer_search_stop);
					isStartAnimation = false;
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void refreshFootView(){
		//refresh footer wake up button
		if(!CallHandlerFactory.getHandler().isDriveMode()){
			if(footWakeup!=null){
				if(settings.getInt(AppConstants.wakeupTypeKey, 0)==1){
					footWakeup.setImageResource(R.drawable.waken_opened4);
				}else {
					footWakeup.setImageResource(R.drawable.waken_unopened4);
				}
			}
		}else{
			if(footWakeup!=null){
				if(settings.getInt(AppConstants.driveModeKey, 0)==1){
					footWakeup.setImageResource(R.drawable.drive_opened4);
				}else{
					footWakeup.setImageResource(R.drawable.drive_unopened4);
				}
			}
		}
		if(mikeFooterFragment!=null){
			mikeFooterFragment.refresh();
		}
	}
	
	@Override
	protected void setListeners() {
		
		m_Btn_StartReco.setOnClickListener(this);
		footSetting.setOnClickListener(this);
		footWakeup.setOnClickListener(this);
		homepageImg.setOnClickListener(this);
		mainMenuImg.setOnClickListener(this);
	}

	public void startVoice(boolean temp)
	{
		// Voice settings are applied on a pool thread only once, on the first call.
		if(isFirstComing) {
			isFirstComing = false;
			if (CommonUtil2.isAudioEnabled()) {
				CommonUtil2.threadPool.execute(new ApplyVoiceSettingsRunnable(this));
			}
		}
		if(temp){
			mikeRecPressed(false);
		}
	}
	
	public void startWakeUp(){
		// Wake-up does not start recognition while the floating button is pressed or music is
		// playing.
		if(!VoiceApplication.getInstance().getFloatingPressed() && !VoiceApplication.getInstance().getPlayMusic()){
			mikeRecPressed(false);
		}
	}
	
	public void startDriveMode(){
		Intent intent = new Intent();
		intent.setClass(VoiceSearchActivity.this, DriverModeActivity.class);
		startActivity(intent);
	}
	
	 /**
     * 播放讲笑话时轻触事件
     */
    public void stopSpeakAndTextVoiceJoke(String result) {
    	if (microPhoneView != null) {
			microPhoneViewDrawable = microPhoneView.getBackground();

			if (microPhoneViewDrawable != null) {
				setMicroPhoneAnimationStop();
				// With TTS engine type 4 the player is stopped. Otherwise a player is started in
				// speak mode.
				if (!(TextToSpeechUtils
						.getTtsEngineType(mContext) == 4)) {
					Bundle bundle = new Bundle();
					bundle.putString("mode", TtsConstants.SPEAK_MODE);
					TtsPlayer mSytTtsPlayer = new TtsPlayer(VoiceApplication.getInstance());
					mSytTtsPlayer.play(bundle);
				} else {
					TtsPlayer.stop();	
				}
				// Recognition restarts one second later with the given result, after speech has
				// been stopped or switched.
				mHandler.postDelayed(new RecognizeStartRunnable(VoiceSearchActivity.this, result), 1000);
			}
		}
    }
    
	public void selectLogin(){
		mHandler.post(new LoginCardRunnable(this));
	}
	
	
	public void scrollDown(){
		
	}

	public void setBottomShow(boolean show) {
		if(m_bottomLayout!=null)
			m_bottomLayout.setVisibility((show)? View.VISIBLE : View.GONE);
	}
	public void showHelpInfo() {
		try{
			int what;
			// Help item set 0 is used when the network is connected and set 1 when it is offline.
			if(CommonUtil2.isNetworkConnected(this)){
				what = 0;
			}else{
				what = 1;
			}
			BaseItem item = new HelpInfoChatItem(this);
			item.tag = "scroll_list_index_help";
			new HelpItems(mContext);
			item.steps = HelpItems.getHelpItems(what);
			this.mHelpChatItemTop = item;
			
			if (mHelpChatItemTop != null && adapter.getItems() != null)
			{
				// The help list is refreshed after 700 ms through the handler, not in line.
				mHandler.postDelayed(new RefreshHelpItemRunnable(this), 700);
			}
			
		}catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}
	
	public void showAdvertLayout(TitledText tits) {
	}
	public void showAdvertLayoutNew(String result){
		try {
			new JSONObject(result);
		} catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		
	}
	
	public void showConfirmNubmerLayout(String args, String showWord) {
		try {
			
			BaseItem item = new ConfirmNumberPromptItem(this);
			item.selected = true;
			item.city = getString(R.string.jubuzuanshi);
			item.id = getString(R.string.jubuzuanshi);
			item.visible = true;
			item.tag = "local";
			addChatItemVoice(item);
			
			mConfirmViewItem = new ConfirmNumberChatItem(this);
			mConfirmViewItem.tag = AppConstants.showConfirmLayoutKey;
			mConfirmViewItem.extraText = args;
			mConfirmViewItem.id = showWord;
			addChatItemNotify(mConfirmViewItem);
			// setNeedMCP(false) is set together with isConfirmNumber, so the next recognised text
			// goes to appendConfirmContent.
			VoiceApplication.getInstance().setNeedMCP(false);
			isConfirmNumber = true;
		} catch (Exception e) {
			
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}

	}
	public void updatNotifyMsgView() {
		CommonUtil2.getDefaultValue();
		if (more_menu_iv_text != null) {
			more_menu_iv_text.setVisibility(View.GONE);
			moreMenuImageView
					.setBackgroundResource(R.drawable.activity_mainmenu_selecter);
		} 
	}
	
	public void showBalanceLayout(Intent intent){
		BaseItem item = new BalanceChatItem(this);
		
		String msg = intent.getStringExtra("msg");
		item.tag = AppConstants.querySmsKey;
		item.query = msg;
		item.id = getString(R.string.lianxibiqiao);
		item.city = msg;
		item.selected = true;
		// The balance item is added after 100 ms through the handler.
		mHandler.postDelayed(new DelayedAddChatItemRunnable(this, item), 100);
	}
	
	/**
	 * @return true when no follow-up dialog consumes the text
	 */
	public boolean writeToBackLayout(String query){
		boolean needRecognize = false;
		// The flags are checked in this order, and only the first one that is set takes the text.
		// isEducation takes the text and does nothing with it.
		if (isSendSms) {
			appendSmsContent(query);
		} else if(isRouteNavigation){
			addRouteContent(query);
		}else if(isSendWeibo){
			appendSnsContent(query);
		}else if(isEducation){
			
		}else if (isConfirmNumber) {
			appendConfirmContent(query);
		} else if (isAddContact || isSendContact) {
			appendAddContactContent(query);
		}else{
			// Only when no follow-up dialog is active does the caller run recognition on the text.
			needRecognize = true;
		}
		return needRecognize;
	}
	
}
