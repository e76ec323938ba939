package com.telbevex.carmodel.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.ProviderFactory;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.dialog.RecoDialogFactory;
import com.telbevex.carmodel.dialog.RemindDialogManager;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.recognition.IflyRecognizer;
import com.telbevex.carmodel.service.wakeup.WakeupService;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.ScreenBrightness;
import com.britezo.VoiceApplication;
import java.net.URLEncoder;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
	Context mContext = null;
	public SharedPreferences settings = null;
	Handler mHandler = null;
	public static String mActivity_Status = null;

	boolean isRecord;

	int first;

	int nowBrightnessValue;

	AudioManager localAudioManager = null;

	int vol;

	private BaseItem mknowledgeItem = null;

	private ProgressDialog progress_dialog_check_speech_serv,
			progress_dialog_initShareData;
	LoadingDialog progress_dialog_connectNet,
			progress_dialog_get_lbs, initEngineDialog, progress_dialog_searchNearby; // 进度对话框

	long startTime;

	ArrayList jokeItems = null;

	private long exitTime;

	private boolean updateContacts;

	private boolean isAutoVoiceReco;

	private PowerManager.WakeLock wakeLock;

	private boolean isLockScreen;

	public boolean isStartAnimation;

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		String text = null, titletext = null;
		// Dialog ids 1 to 6 are supported. Any other id returns null.
		switch (id) {
		case 1:
			text = getString(R.string.progress_message);
			progress_dialog_get_lbs = LoadingDialog
					.create(VoiceSearchActivity.this);
			progress_dialog_get_lbs.setMessage(text);
			progress_dialog_get_lbs.setCancelable(false);
			dialog = progress_dialog_get_lbs;
			break;
		case 2:
			text = getString(R.string.progress_message);
			progress_dialog_check_speech_serv = new ProgressDialog(
					VoiceSearchActivity.this);
			progress_dialog_check_speech_serv.setMessage(text);
			progress_dialog_check_speech_serv
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress_dialog_check_speech_serv.setCancelable(false);
			dialog = progress_dialog_check_speech_serv;
			break;
		case 3:
			text = getString(R.string.progress_message);
			progress_dialog_searchNearby = LoadingDialog
					.create(VoiceSearchActivity.this);
			progress_dialog_searchNearby.setMessage(text);
			progress_dialog_searchNearby.setCancelable(false);
			dialog = progress_dialog_searchNearby;
			break;
		case 4:
			text = getString(R.string.loading_net_connect);
			progress_dialog_connectNet = LoadingDialog
					.create(VoiceSearchActivity.this);
			progress_dialog_connectNet.setMessage(text);
			progress_dialog_connectNet.setCancelable(false);
			progress_dialog_connectNet.setTitle(R.string.working_connection);
			dialog = progress_dialog_connectNet;
			break;
		case 5:
			titletext = getString(R.string.progress_title);
			text = getString(R.string.progress_message_initShareData);
			progress_dialog_initShareData = new ProgressDialog(
					VoiceSearchActivity.this);
			progress_dialog_initShareData
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress_dialog_initShareData.setTitle(titletext);
			progress_dialog_initShareData.setMessage(text);
			progress_dialog_initShareData.setCancelable(false);
			dialog = progress_dialog_initShareData;
			break;
		case 6:
			text = getString(R.string.init_engine);
			initEngineDialog = LoadingDialog.create(VoiceSearchActivity.this);
			initEngineDialog.setMessage(text);
			initEngineDialog.setCancelable(false);
			dialog = initEngineDialog;
			break;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		Log.d("Raphael.liu", "onDestroy");
		super.onDestroy();

		// 注销主界面的广播接收
		unRegisterMainActivityReceiver();

		// 将mActivity_Status设置为onDestroy
		mActivity_Status = "onDestroy";

		ProviderFactory.createProvider();

		// The wake lock is released here so the screen is not held on after the activity is
		// destroyed.
		if (wakeLock != null)
			wakeLock.release();

		// 删除网页条目
		deleteWebViewItem();

		// 停止语音
		stopSpeakAndMedia();
		stopMusic();
		// 回收内存
		if (jokeItems != null) {
			jokeItems.clear();
			jokeItems = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back must be pressed twice within 2000 ms to leave. The first press only shows a
			// toast and records its time, and exitTime starts at 0, so the very first press always
			// just toasts.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(VoiceSearchActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				if (settings.getBoolean("IsLocked", false)) {
					// When the "IsLocked" setting is on, the lock screen is restored 30 ms later,
					// posted on mHandler so the exit path below runs first.
					mHandler.postDelayed(new LockScreenRunnable(
							VoiceSearchActivity.this), 30);
				}
				TtsPlayer.stopSpeaking();
				updateContacts = true;
				// The activity only finishes when no call is in progress and the channel is
				// configured to finish on exit. Otherwise the task is sent to the back so an
				// ongoing call keeps running.
				if (!CallHandlerFactory.getHandler().isBusy() && ChannelConfig.finishOnExit())
					finish();
				else
					moveTaskToBack(true);
			}

			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume keys always adjust STREAM_MUSIC, the stream TTS and music play on, and the
			// key is consumed (result stays true). vol caches the new level.
			localAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			vol = localAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			localAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			vol = localAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		Log.d("zd", "onNewIntent");
		Log.d("zd", "cost time0:"
				+ (System.currentTimeMillis() - WakeupService.lastWakeupTime));
		super.onNewIntent(paramIntent);
		// The intent is replaced so that treatIntent and the following onResume read the new
		// extras and action.
		setIntent(paramIntent);
		isRecord = true;
		treatIntent();
		Log.d("zd", "cost time1:"
				+ (System.currentTimeMillis() - WakeupService.lastWakeupTime));
	}

	public void onPause() {
		super.onPause();
		Log.d("Raphael.liu", "onPause");

		isRecord = false;

		// 将mActivity_Status设置为onPause状态
		mActivity_Status = "onPause";

		VoiceApplication.getInstance().setMainActivity(false);
		VoiceApplication.getInstance().setIsWeiboIntent(false);

		// 当进入后台时不去主动播放,清除此信息
		settings.edit().putBoolean("needSpeak", false).commit();

		if (isLockScreen) {
			restoreScreen();
		}

		// 页面统计
		AnalyticsFactory.create().onPagePause(this);

		// Wakeup type 2 listens only while this activity is in the foreground.
		if (settings.getInt(AppConstants.wakeupTypeKey, 0) == 2) {
			VoiceApplication.getInstance().stopWakeup();
		}

		VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
	}

	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		// This runs every time the dialog is shown, not only on creation. Showing dialog 1 starts
		// a location lookup, and showing dialog 3 starts a nearby search.
		case 1:
			new LbsLocateThread(this).start();
			break;
		case 3:
			searchNearBy(true);
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onRestart() {
		Log.d("Raphael.liu", "onRestart");
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle paramBundle) {
		Log.d("Raphael.liu", "onRestoreInstanceState");
		super.onRestoreInstanceState(paramBundle);
	}

	public void onResume() {
		Log.d("zd", "ActivityonResume...start");
		first = 0;
		super.onResume();

		isRecord = true;

		// 将mActivity_Status设置为Resume状态
		mActivity_Status = "onResume";

		VoiceApplication.getInstance().setMainActivity(true);

		VoiceApplication.getInstance().ScreenOffTime = CommonUtil2
				.getScreenOffTimeout(this);
		CommonUtil2.setScreenOffTimeout(mContext,
				VoiceApplication.getInstance().ScreenOffTime);

		String action = getIntent().getAction();
		// Wakeup listening is not restarted when the activity was opened by a wakeup command.
		if (action == null || !action.equals("WAKEUP_COMMAND")) {
			VoiceApplication.getInstance().startWakeup();
		}

		if (VoiceApplication.getInstance() != null)
			VoiceApplication.getInstance().activeNetwork();

		// 页面统计
		AnalyticsFactory.create().onPageResume(this);
		RemindDialogManager.getInstance().showOnce(mContext);

		// The adapter refresh runs 3 s after resume.
		mHandler.postDelayed(new NotifyAdapterRunnable(this), 3000L);
		refreshFootView();
		Log.i("msg", "VoiceSearchActivity onResume end");

		String command = getIntent().getStringExtra("commandFromMusic");
		// The music command is cleared right after it is read, so it is parsed only once per
		// intent and not on every later resume.
		getIntent().putExtra("commandFromMusic", "");
		if (FileUtils.isNonEmptyString(command)) {
			parseCommand(command);
		}

		Log.d("zd", "cost time3:"
				+ (System.currentTimeMillis() - WakeupService.lastWakeupTime));
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		Log.d("Raphael.liu", "onSaveInstanceState");
		super.onSaveInstanceState(paramBundle);
	}

	protected void onStart() {
		Log.i("zd", "VoiceSearchActivity onStart start");
		super.onStart();

		// updateContacts is set by the back-key exit. The daemon path clears it, but the token
		// path leaves it set, so the query repeats on each start.
		if (!CallHandlerFactory.getHandler().isBusy() && updateContacts) {
			// 启动后台服务初始化联系人
			if (ChannelConfig.usesDaemonContacts()) {
				Intent service = new Intent();
				service.setAction("com.telbevex.hct.DaemonService");
				service.setClassName("com.telbevex.hct",
						"com.telbevex.hct.service.DaemonService");
				startService(service);
				updateContacts = false;
			} else if (ChannelConfig.needsTokenQuery()) {
				queryToken();
			}
		}

		mActivity_Status = "onStart";

		VoiceApplication.getInstance().setExitApp(true);

		VoiceApplication.getInstance().setMainActivity(true);

		checkPlayMusicStatus();

		if (isAutoVoiceReco) {
			VoiceApplication.getInstance().unlockScreen();
			isAutoVoiceReco = false;
		}

		if (VoiceApplication.getInstance().getFloatingPressed()) {
			getIntentResult();
		}

		if (VoiceApplication.getInstance().getIsWeiboIntent()) {
			parseSnsMsg();
		}

		Log.i("msg", "VoiceSearchActivity onStart end");
		Log.d("zd", "cost time2:"
				+ (System.currentTimeMillis() - WakeupService.lastWakeupTime));
		Log.d("zd_start2:", System.currentTimeMillis() - startTime + "");
	}

	@Override
	protected void onStop() {
		Log.d(AppConstants.logTag, "onStop");

		// 记录mActivity_Status状态
		mActivity_Status = "onStop";
		isStartAnimation = true;

		// 停止本次语音识别
		if (!RecoDialogFactory.getInstance(this).canShowDialog()) {
			IflyRecognizer.getInstance(mContext).cancel();
			RecoDialogFactory.getInstance(this).dismissDialog();
		}

		VoiceApplication.getInstance().setMainActivity(false);

		// The handler registration is cleared so the application no longer posts to this stopped
		// activity.
		VoiceApplication.getInstance().registerHandler(null);
		if (VoiceApplication.getInstance().getExitApp()) {
			VoiceApplication.getInstance().setExitApp(false);
		}
		exitMainActivity();
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("VoiceSearchActivity", "onTouchEvent");
		return super.onTouchEvent(event);
	}

	/**
	 * 亮度调节 mode 0:大 1:小 -1:按cmd_type调节
	 */
	public void parseBrightnessCommand(String result, int mode) {
		String cmdType = "";
		String asrTxt = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws when the key is absent. The catch below reports that and skips the
			// chat item.
			if (jsonObject.getString("asr_txt") != null)
				asrTxt = jsonObject.getString("asr_txt");

			nowBrightnessValue = ScreenBrightness.getBrightness(this);

			switch (mode) {
			case -1:
				if (jsonObject.getString("cmd_type") != null)
					cmdType = jsonObject.getString("cmd_type");
				// On MIUI the "up" and "down" directions are swapped. Each step is 15 on the 0 to
				// 255 scale.
				if (CommonUtil2.isMiui()){
					if (cmdType.equals("up"))
						nowBrightnessValue -= 15;
					else if (cmdType.equals("down"))
						nowBrightnessValue += 15;
				}else{
					if (cmdType.equals("up"))
						nowBrightnessValue += 15;
					else if (cmdType.equals("down"))
						nowBrightnessValue -= 15;
				}
				break;
			case 1:
				nowBrightnessValue -= 15;
				break;
			case 0:
				nowBrightnessValue += 15;
				break;
			}

			// 自动亮度时先切换为手动亮度
			if (ScreenBrightness.isAutoBrightness(this))
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, nowBrightnessValue);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The window brightness is a fraction of 255 and takes effect at once on this window.
			// For example 100 + 15 = 115 gives 115/255 ≈ 0.45.
			lp.screenBrightness = (float) (nowBrightnessValue * (1f / 255f));
			getWindow().setAttributes(lp);
			addChatItemNotify("back", asrTxt);
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	public void parseCallNumber(String phoneNumber) {
		mHandler.post(new CallNumberRunnable(this, phoneNumber));
	}

	public String parseHotelUrl(String depart_date, String return_date,
			String dst_ad, String price_range, String level, String keyword1,
			String keyword2) {
		final int MAX_PRICE = 3;
		// The price level is capped at MAX_PRICE, so "5" becomes "3" and "2" stays "2". An empty
		// or null range goes into the URL as it is.
		if (price_range != null && !price_range.equals("")) {
			final int price = new Integer(price_range);
			price_range = new Integer((price <= MAX_PRICE ? price : MAX_PRICE))
					.toString();
		}
		String keywords = "";
		// Each keyword present adds itself plus a space, so "a" and "b" give "a b " before
		// encoding.
		if (keyword1 != null) {
			keywords += keyword1 + " ";
		}
		if (keyword2 != null) {
			keywords += keyword2 + " ";
		}
		try {
			dst_ad = URLEncoder.encode(dst_ad, "UTF-8");
			keywords = URLEncoder.encode(keywords, "UTF-8");
		} catch (Exception e) {
			Log.d("VoiceSearchActivity", e.getMessage());
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		// Only the city and the keywords are URL-encoded. The dates, price and level are appended
		// as given.
		String url = "http://touch.qunar.com/hotelList.jsp?checkInDate="
				+ depart_date + "&checkOutDate=" + return_date
				+ "&bd_source=&city=" + dst_ad + "&keywords=" + keywords
				+ "&priceRange=" + price_range + "&level=" + level;

		return url;
	}

	/**
	 * 解析知识库返回信息
	 * 
	 * @param jsonResult
	 */
	public void parseKnowledgeResult(String jsonResult) {
		try {
			JSONObject resultObject = new JSONObject(jsonResult);
			String asrWord = null;
			// The recognised text is added to the chat before the other fields are checked. It
			// therefore stays shown even when a later early return drops the answer.
			if (!resultObject.isNull("asr_txt")) {
				asrWord = resultObject.getString("asr_txt");
				BaseItem mitem = new KnowledgeAsrItem(this);
				mitem.tag = "back";
				mitem.id = asrWord;
				mitem.active = false;
				addChatItem(mitem);
			}

			// 回复的消息
			String question = null;
			if (!resultObject.isNull("resp_txt"))
				question = resultObject.getString("resp_txt");
			// The answer is only shown when resp_txt, command, answer_id and question_id are all
			// present and non-blank. Any one missing ends the method without a knowledge item.
			if (question == null || question.trim().length() == 0) {
				return;
			}

			// 命令集
			String command = null;
			if (!resultObject.isNull("command")) {
				command = resultObject.getString("command");
			}
			// 命令详细信息
			String detail = null;
			if (!resultObject.isNull("detail")) {
				detail = resultObject.getString("detail");
			}
			if (command == null || command.trim().length() == 0) {
				return;
			}

			// 获取回答ID
			String answer = null;
			if (!resultObject.isNull("answer_id")) {
				answer = resultObject.getString("answer_id");
			}
			if (answer == null || answer.trim().length() == 0) {
				return;
			}

			// 问题ID
			String updateTime = null;
			if (!resultObject.isNull("question_id")) {
				updateTime = resultObject.getString("question_id");
			}
			if (updateTime == null || updateTime.trim().length() == 0) {
				return;
			}

			mknowledgeItem = new KnowledgeAnswerItem(this);
			// Answers of up to 100 characters are shown in full. Longer ones show R.string.all as
			// their label, keep the detail in zipCode and are pinned.
			if(question.length()<=100){
				mknowledgeItem.tag = "Knowledge";
				// The BaseItem fields are reused: city and id hold the answer text, phone holds
				// the asr text, street holds the answer id and district holds the question id.
				mknowledgeItem.city = question;
				mknowledgeItem.id = question;
				mknowledgeItem.phone = asrWord;
				mknowledgeItem.selected = true;
				mknowledgeItem.street = answer;
				mknowledgeItem.district = updateTime;
				mknowledgeItem.pinned = false;
				addChatItemVoiceNotify(mknowledgeItem);
			}else{
				mknowledgeItem.tag = "Knowledge";
				mknowledgeItem.city = question;
				mknowledgeItem.id = getString(R.string.all);
				mknowledgeItem.phone = asrWord;
				mknowledgeItem.selected = true;
				mknowledgeItem.street = answer;
				mknowledgeItem.zipCode = detail;
				mknowledgeItem.district = updateTime;
				mknowledgeItem.pinned = true;
				addChatItemVoiceNotify(mknowledgeItem);
			}
		} catch (JSONException jsone) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(jsone));
		}
	}

	/**
	 * 音乐播放指令
	 * 
	 * @param result
	 */
	public void parseMusicCommand(String result) {
		String cmdType = "";
		String asrTxt = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getString("cmd_type") != null)
				cmdType = jsonObject.getString("cmd_type");

			if (jsonObject.has("asr_txt")) {
				if (jsonObject.getString("asr_txt") != null)
					asrTxt = jsonObject.getString("asr_txt");
			}

			// An unknown cmd_type changes nothing in playback, but the asr text is still added to
			// the chat.
			if (cmdType.equals("change"))// 随机播放
				PlayMusicActivity.playRandom();
			else if (cmdType.equals("close")) {// 关闭播放
				PlayMusicActivity.getInstance();
				PlayMusicActivity.closePlayer();
			} else if (cmdType.equals("up"))// 上一首
				PlayMusicActivity.playPrevious();
			else if (cmdType.equals("down"))// 下一首
				PlayMusicActivity.playNext();
			else if (cmdType.equals("pause")) {// 暂停播放
				PlayMusicActivity.getInstance();
				PlayMusicActivity.pauseMusic();
			}
			addChatItemNotify("back", asrTxt);
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * 解析翻译
	 * 
	 * @param result
	 */
	public void parseResultAndTranslate(String result) {
		String target = "";
		try {
			JSONObject jsonObject = new JSONObject(result);

			if (!jsonObject.isNull("asr_txt")) {
				String asrWord = jsonObject.getString("asr_txt");
				CommandSendAction mAddActionForTranslate = new CommandSendAction(
						this);
				mAddActionForTranslate.id = asrWord;
				mAddActionForTranslate.tag = "back";
				mAddActionForTranslate.active = false;
				addChatItemNotify(mAddActionForTranslate);
			}

			if (!jsonObject.isNull(AppConstants.targetKey))
				target = jsonObject.getString(AppConstants.targetKey);

			// The target is added even when it is missing, in which case it is an empty string.
			addChatItemVoice("local", target);
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}
}
