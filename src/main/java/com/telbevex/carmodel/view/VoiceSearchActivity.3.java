package com.telbevex.carmodel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.ChatSubItem;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.service.DaemonService;
import com.telbevex.carmodel.service.FloatService;
import com.telbevex.carmodel.weibo.WeiboSender;
import com.telbevex.carmodel.weibo.WeiboSenderDelegate;
import com.telbevex.carmodel.tts.TextToSpeechService;
import com.telbevex.carmodel.tts.TextToSpeechServiceIFly;
import com.telbevex.carmodel.tts.TextToSpeechServiceLocal;
import com.telbevex.carmodel.tts.TextToSpeechServiceNet;
import com.telbevex.carmodel.tts.TextToSpeechServiceSnda;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import com.britezo.VoiceApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements
		View.OnClickListener {
	static VoiceSearchActivity m_ins = null;
	Context mContext = null;
	String local_search_where = "";
		
	String eat_flag = "";
		
	
	String local_search_where_detial = "";
	String local_search_query_num = "";
	private WindowManager m_WManager;
	private View m_WmView;
	private String m_RegardsString;// 问候语部分内容
	private View chatview;
	List getMediaList;
	private ScrollListView chatListView = null;
	ChatAdapter adapter = null;
	public SharedPreferences settings = null;
	Handler mHandler = null;

	
	
	/**
	 * 是否是第一次
	 */
	private boolean isFirst = false;
	
	String callName = "";
	String srid = "";
	String scid = "";
	String lastResult = "";
	private boolean isAutoVoiceReco;
	VoiceSearchScrollView voiceSearchScrollview;

	
	/**
	 * 判断是否是短信桌面回复过来的
	 */
	private boolean sms_disktop_reply;
	/**
	 * 需要说其他的
	 */
	private boolean need_speak_other;
	
	/**
	 * 短信内容（用于在命令发送大flag之前保存短信内容信息）
	 */
	String saveSmsContent;
	private String helpStr;
	private String helpVoiceStr;
	WeiboSenderDelegate weiboContext;
	

	private boolean m_IsWmShwo;

	boolean m_IsStartRec;

	private LinearLayout menu_help;// 帮助

	private LinearLayout menu_clean;// 清空
	private LinearLayout menu_feedback;// 评价
	private LinearLayout menu_drivemode;
	
	/**
	 * 获取单例方法
	 */
	public static VoiceSearchActivity getInstance() {
		return m_ins;
	}

	
	private void findSmsView() {
		sendSmsLayout = (SendSmsLayout) chatview
				.findViewById(R.id.send_sms_layout);
		sendSmsLayout.setCallback(new VoiceConfirmCallback(this, 1));
		sendSmsLayout.setVisibility(View.GONE);
	}

	

	


	private void findWeiboView() {
		sendWeiboLayout = (SendWeiBoLayout) chatview
				.findViewById(R.id.send_weibo_layout);
		sendWeiboLayout.setListener(new VoiceConfirmCallback(this, 4));
		sendWeiboLayout.setVisibility(View.GONE);
	}

	private void footerSign(int last_mSelectedListPos) {
	}

	private void gameCommand(String jsonStr) {
		mHandler.post(new AsrReplyRunnable(this, jsonStr));
	}

	private void getChatView() {
		chatListView = (ScrollListView) chatview
				.findViewById(R.id.chat_list_info);
		voiceSearchScrollview = (VoiceSearchScrollView) chatview
				.findViewById(R.id.voice_search_scrollview);
		findSmsView();
		findNavigationView();
		findWeiboView();
	}

	private void getDatas(Intent intent) {
		if (intent == null) {
			this.sms_disktop_reply = false;
		} else {
			Bundle extras = intent.getExtras();
			if (extras != null && extras.size() > 0) {
				this.sms_disktop_reply = extras
						.getBoolean(AppConstants.smsDesktopReplyKey);
				if (this.sms_disktop_reply) {
					// call_name and call_num are read only when the desktop-reply flag is set, so
					// getCallName can stay null when this flag is false.
					getCallName = extras.getString("call_name");
					getCallNum = extras.getString("call_num");
				}
			} else {
				this.sms_disktop_reply = false;
			}
			if (this.sms_disktop_reply) {
				initSendSms(getCallName, getCallNum);
			}
		}
	}

	String getCallName;
	String getCallNum;

	final String getDpCategory() {
		String str = callName;
		// Exact-match checks come before the suffix rules so that 餐馆 maps to 美食 instead of losing
		// its last character, and 茶馆 and 茶餐厅 keep their full names. Only one trailing character is
		// ever removed. Throws if callName is null.
		if (("餐馆").equals(callName)) {
			str = "美食";
		} else if (callName.endsWith("馆") && !("茶馆".equals(callName))) {
			str = callName.substring(0, callName.length() - 1);
		} else if (callName.endsWith("厅") && !("茶餐厅".equals(callName))) {
			str = callName.substring(0, callName.length() - 1);
		} else if (callName.endsWith("店")) {
			str = callName.substring(0, callName.length() - 1);
		}
		return str;
	}

	public static Drawable getDrawable(String urlStr) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			InputStream is = conn.getInputStream();
			// Any HTTP or stream error returns null. The stream is not closed if decoding throws.
			// This does network I/O, so it must not run on the UI thread.
			Drawable d = BitmapDrawable.createFromStream(is, null);
			is.close();
			return d;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	SendSmsLayout sendSmsLayout = null;

	boolean isSendSms;

	boolean isRouteNavigation;

	boolean isSendWeibo;

	SendWeiBoLayout sendWeiboLayout = null;

	boolean isEducation;

	@SuppressLint("NewApi")
	private void getFooterView() {
	}

	private void getIntentResult() {
		Intent intent = getIntent();
		if (intent != null) {
			String floatResult = intent.getStringExtra("float_result");
			if (FileUtils.isNonEmptyString(floatResult)) {
				// The floating-button flag is cleared on both paths before the result is handled.
				// Results marked more_app_code open an app, and the rest are parsed as recognition
				// output.
				boolean moreAppCode = intent.getBooleanExtra("more_app_code", false);
				if (moreAppCode) {
					VoiceApplication.getInstance().setFloatingPressed(false);
					openApp(floatResult, intent.getStringExtra("FLOAT_PARSE_RESULT"), moreAppCode);
				} else {
					VoiceApplication.getInstance().setFloatingPressed(false);
					parseResult(floatResult, true);
				}
			}
		}
	}

	// 列表项淡入并自下而上滑入
	private LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);
		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(300);
		set.addAnimation(alpha);
		Animation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(500);
		set.addAnimation(translate);
		// Each row starts 0.5 of the animation's duration after the previous one, so rows fade in
		// over 300 ms and slide up one row height over 500 ms.
		return new LayoutAnimationController(set, 0.5f);
	}

	final BaseItem getMusicList(List list) {
		// Returns null for a null or empty list, so callers must handle a missing music item.
		if (list != null && list.size() > 0) {
			int size = list.size();
			BaseItem musicItem = new MusicChatItem(this);
			musicItem.tag = "music";
			musicItem.type = "music";
			musicItem.title = getResources().getString(2131493501);
			musicItem.subItems = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				// The loop takes its length from the parameter but reads the entries from the
				// getMediaList field. The parameter must be that same list, or the reads go past
				// its end or give the wrong items.
				MusicEntity music = (MusicEntity) getMediaList.get(i);
				ChatSubItem subItem = new ChatSubItem();
				subItem.checked = false;
				subItem.title = music.title;
				subItem.content = music.path;
				musicItem.subItems.add(subItem);
			}
			return musicItem;
		}
		return null;
	}

	private void getNextJokeMessages() {
	}

	private void getWeather(String jsonStr) {
		CommonUtil2.threadPool.execute(new WeatherQueryRunnable(this, jsonStr));
	}

	public static boolean hasShortcut(Context context) {
		boolean result = false;
		try {
			final PackageManager mPackageManager = context.getPackageManager();
			ApplicationInfo info;
			info = mPackageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String title = mPackageManager.getApplicationLabel(info).toString();
			String uri = "content://com.android.launcher2.settings/favorites?notify=true";
			// Launchers before API level 8 use the older settings authority. A failed query or a
			// missing provider falls into the empty catch and reports no shortcut, which can lead
			// to a duplicate install.
			if (Build.VERSION.SDK_INT < 8) {
				uri = "content://com.android.launcher.settings/favorites?notify=true";
			}
			Uri CONTENT_URI = Uri.parse(uri);
			Cursor c = context.getContentResolver().query(CONTENT_URI, null,
					"title=?", new String[] { title }, null);
			// The cursor is never closed. Any row whose title equals the app label counts as an
			// installed shortcut.
			if (c != null && c.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {			
		}

		return result;
	}

	final void hideWwView() {
		if (m_WManager != null && m_WmView != null) {
			// The overlay is never removed while recording is running. m_IsWmShwo stops a second
			// removeView call on a view already detached.
			if (m_IsWmShwo && !m_IsStartRec) {
				m_WManager.removeView(m_WmView);
				m_IsWmShwo = false;
			}
		}

	}

	private void hotlineCall(String json) {
		mHandler.post(new HotlineListTask(this, json));
	}

	final void initDatasInBack() {
		// A stored value of 0 (the default) marks the first start. This method does not write
		// app_first_start, so initFirstSharedPreferencesData must set it or every launch counts as
		// a first start.
		int isFirst = settings.getInt("app_first_start", 0);
		if (isFirst == 0) {
			this.isFirst = true;
			helpStr = "你好，我是快说。请点击话筒，然后参照下面的示例和我说话：";
			helpVoiceStr = "你好，我是快说。请点击话筒，然后参照下面的示例和我说话：";
			SharedPreferences.Editor edit = settings.edit();
			Intent intent = getIntent();
			int int1 = intent.getIntExtra("guide_main", 0);
			if (int1 != 0) {
				try {
					int faceInt = Integer
							.parseInt(settings.getString("face", "0"));
					int voiceSex = settings
							.getInt(AppConstants.voiceIflyPersonKey, 0);
					// Face 0, 1 and 2 pick the voice prefixes vixq, vixf and vixx. Any other face
					// keeps the saved voice. indexOf gives -1 if a prefix is missing from
					// voicePrefixes, and that -1 is stored.
					switch (faceInt) {
					case 0:
						voiceSex = Arrays.asList(AppConstants.voicePrefixes)
								.indexOf("vixq");
						break;
					case 1:
						voiceSex = Arrays.asList(AppConstants.voicePrefixes)
								.indexOf("vixf");
						break;
					case 2:
						voiceSex = Arrays.asList(AppConstants.voicePrefixes)
								.indexOf("vixx");
						break;
					}
					edit.putInt(AppConstants.voiceIflyPersonKey, voiceSex)
							.commit();
				} catch (NumberFormatException e) {					
				}
			}
			edit.commit();
			initFirstSharedPreferencesData();
		} else {
			this.isFirst = false;
		}

		CommonUtil2.initPhoneSettings(mContext);

		CommonUtil2.runInBackground(this, "words_noise.txt");

		Runnable lexiconRunnable = new LexiconRunnable(this);
		CommonUtil2.threadPool.execute(lexiconRunnable);

	}

	private void initMoreMenuListener() {
		menu_help.setOnClickListener(this);
		menu_clean.setOnClickListener(this);
		menu_feedback.setOnClickListener(this);
		menu_drivemode.setOnClickListener(this);
	}

	private void initMoreMenuView(View view) {
		menu_help = (LinearLayout) view.findViewById(R.id.menu_help);
		menu_clean = (LinearLayout) view.findViewById(R.id.menu_clean);
		menu_feedback = (LinearLayout) view.findViewById(R.id.menu_feedback);
		menu_drivemode = (LinearLayout) view.findViewById(R.id.menu_drivemode);
	}

	final void initSendSms(String call_name, String call_num) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("call_name", call_name);
			jsonObject.put("call_num", call_num);
			jsonObject.put("call_type", "");
			jsonObject.put("asr_txt", "");
			jsonObject.put("send_msg_save", saveSmsContent);
			jsonObject.put("command", "send_sms");
			sendSms(jsonObject.toString());
			// The desktop-reply flag is cleared only after sendSms succeeds. If an exception is
			// thrown, it stays set.
			this.sms_disktop_reply = false;
		} catch (Exception e) {
			AnalyticsFactory
					.create()
					.reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
							CommonUtil2.stackTraceToString(e));
		}
	}

	final void initVoice() {
		if (VoiceApplication.getInstance().getFloatingPressed()
				|| !FileUtils.isNonEmptyString(helpStr)
				|| VoiceApplication.getInstance().getPlayMusic()) {
			// 没有必要说
		} else {

			// 判断是否需要说其他的
			if (this.need_speak_other) {
				this.need_speak_other = false;
			} else {
				// getCallName.trim() throws if getCallName is null, which happens whenever
				// getDatas did not store a call name from a desktop reply.
				if (this.sms_disktop_reply || getCallName.trim().length() > 0
						|| this.isAutoVoiceReco || TtsPlayer.isPlaying()
						|| getIntent().getAction() != null
						&& (getIntent().getAction().equals("WAKEUP_COMMAND")
								|| getIntent().getAction().equals(
										"android.intent.action.VOICE_COMMAND"))) {
				} else {
					// The prompt is posted 3000 ms later and only when no other voice flow is
					// active. A desktop reply, a pending call name, auto recognition, playing TTS
					// or a wake-up/voice-command action each suppress it.
					mHandler.postDelayed(new BongIntentRunnable(this), 3000L);
				}
			}

		}
	}

	/**
	 * 判断返回String
	 */
	private String judgeStr() {
		String myName = CommonUtil2.getMyName(this.mContext);
		// A saved user name is prefixed to the greeting. Without one, the help text is used.
		return FileUtils.isNonEmptyString(myName) ? myName + this.m_RegardsString
				: helpStr;
	}

	private void killProcess() {
		stopService(new Intent(this, DaemonService.class));
		stopService(new Intent(this, FloatService.class));
		stopService(new Intent(this, TextToSpeechService.class));
		stopService(new Intent(this, TextToSpeechServiceNet.class));
		stopService(new Intent(this, TextToSpeechServiceLocal.class));
		stopService(new Intent(this, TextToSpeechServiceIFly.class));
		stopService(new Intent(this, TextToSpeechServiceSnda.class));
		cancelNotifyIcon();

		// The services are stopped and the notification icon cancelled before the process is
		// killed, since nothing after killProcess runs.
		int myPid = android.os.Process.myPid();
		android.os.Process.killProcess(myPid);
		System.exit(0);
	}

	private void telbevexFuncCommand(String jsonStr) {
		mHandler.post(new AppCommandHandler(this, jsonStr));
	}

	private void localSearch(String local_result) {
		try {
			String asr_txt="";
			String serv_name="", eat_flag = "";
			lastResult = local_result;
			JSONObject json = new JSONObject(local_result);
			// When query_num is present, the detail comes from local_name. Otherwise the
			// recognised text is used as the detail and the query number is cleared, so a value
			// from an earlier search is not left behind.
			if ((!json.isNull("query_num"))) {
				local_search_query_num = json.getString("query_num");
				if (!json.isNull("local_name"))
					local_search_where_detial = json.getString("local_name");
				if (!json.isNull("asr_txt"))
					asr_txt = json.getString("asr_txt");
			} else {
				if (!json.isNull("asr_txt")) {
					local_search_where_detial = json.getString("asr_txt");
					asr_txt = local_search_where_detial;
				}
				local_search_query_num = "";
			}
			if (!json.isNull("serv_name")) {
				serv_name = json.getString("serv_name");
			}
			if (!json.isNull("serv_phone")) {
				// This read's result is discarded. scid is set from the same key just below.
				json.getString("serv_phone");
			}
			if (!json.isNull("serv_phone")) {
				scid = json.getString("serv_phone");
			}
			if (!json.isNull("local")) {
				srid = json.getString("local");
			}
			if (!json.isNull("local_name")) {
				local_search_where = json.getString("local_name");
			}
			if (!json.isNull("eat_flag")) {
				eat_flag = json.getString("eat_flag");
			}
			
			// An open SMS, navigation, Weibo or education dialog takes the recognised text as its
			// input. callName and eat_flag are updated only when none of these is active.
			if (isSendSms) {
				appendSmsContent(asr_txt);
			} else if (isRouteNavigation) {
				addRouteContent(asr_txt);
			} else if (isSendWeibo) {
				appendSnsContent(asr_txt);
			} else if (isEducation) {
				appendEducationContent(asr_txt);
			} else {
				callName = serv_name;
				
				this.eat_flag = eat_flag;

				Log.d("VoiceSearchActivity", "localSearch serv_name = " + serv_name + "==eat_flag:"+eat_flag);
				// The user's words and the "finding" notice are added to the chat only when
				// asr_txt is non-empty, but the POI search always runs.
				boolean isLocaing = FileUtils.isNonEmptyString(asr_txt);
				if (isLocaing) {
					String str = getString(R.string.voice_finding);
					addChatItem("back", asr_txt);
					addChatItemVoiceNotify("local", str);
					
				}
				VoiceSearchActivity.this.poiSearch("");
				
			}
		} catch (Exception e) {
			AnalyticsFactory
					.create()
					.reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
							CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * 本地语音播放
	 */
	private void localTextVoice(String disp_txt) {
		TextToSpeechUtils.isLocalTtsSelected(mContext);
	}

	/**
	 * 登陆验证
	 * 
	 * @param type
	 *            平台类别 0-新浪,1-腾讯,2-人人
	 */
	final void loginSelect(int type) {
		boolean bindSina = VoiceApplication.getInstance().getIsBindSina();
		boolean bindTencent = VoiceApplication.getInstance().getIsBindTencent();
		boolean bindRenren = VoiceApplication.getInstance().getIsBindRenren();
		if (mHandler != null)
			mHandler.post(new LoginSelectRunnable(this));

		String context_weibo = getString(R.string.telbevex_app_name_about,
				CommonUtil2.getShareUrl(VoiceApplication.getInstance()));
		File image_temp = new File(AppConstants.appStoragePath, "temp.png");
		String path_image = null;
		// The image path stays null when temp.png is absent, and the post then goes out as text
		// only.
		if (image_temp.exists()) {
			path_image = image_temp.getAbsolutePath();
		}

		switch (type) {
		case 0:
			this.weiboContext = new PendingSearchTaskA(this, bindSina,
					context_weibo, path_image);
			// The same three WeiboSender flags are reset for every platform before send(). Types
			// other than 0 to 2 still post LoginSelectRunnable but send nothing.
			WeiboSender.sendWeiboEnabled = false;
			WeiboSender.sendWeiboPending = false;
			WeiboSender.sendWeiboDone = true;
			this.weiboContext.send();
			break;

		case 1:
			this.weiboContext = new PendingSearchTaskB(this, bindTencent,
					context_weibo, path_image);
			WeiboSender.sendWeiboEnabled = false;
			WeiboSender.sendWeiboPending = false;
			WeiboSender.sendWeiboDone = true;
			this.weiboContext.send();
			break;

		case 2:
			this.weiboContext = new PendingSearchTaskC(this, bindRenren,
					context_weibo, path_image);
			WeiboSender.sendWeiboEnabled = false;
			WeiboSender.sendWeiboPending = false;
			WeiboSender.sendWeiboDone = true;
			this.weiboContext.send();
			break;
		}
	}

	final void makeShortCut() {

		boolean installed = hasShortcut(this);

		SharedPreferences sf = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sf.edit();
		// 第一次启动
		boolean isFirstStart = sf.getBoolean("isFirstStart", true);

		CommonUtil2.createDesktopShortcut(mContext);

		// 获取上一个版本
		int preVsersionCode = settings.getInt("VERSION_CODE", 0);
		int curVersionCode = CommonUtil2.getVersionCode();
		// Before the new shortcut is installed, upgrading across version code 140513 removes the
		// old shortcut, which points at GuideViewActivity. If no shortcut exists and this is not a
		// first start, the method returns without recording the version, so the check runs again
		// on the next launch.
		if (preVsersionCode < 140513) {
			if (curVersionCode >= 140513) {
				if (installed) {
					Intent intent = new Intent(
							"com.android.launcher.action.UNINSTALL_SHORTCUT");
				
					intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
					Intent launchIntent = new Intent(this,
							GuideViewActivity.class);
					launchIntent.setAction("android.intent.action.MAIN");
					intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
					sendBroadcast(intent);
				} else if (!isFirstStart) {
					return;
				}
				// The new version is stored only on the crossing path, so the uninstall broadcast
				// is sent at most once per upgrade.
				settings.edit().putInt("VERSION_CODE", curVersionCode).commit();
			} else {
				// Below the threshold and at or above it, a shortcut is created only on first
				// start when no matching shortcut is found.
				if (installed || !isFirstStart) {
					return;
				}
			}
		} else {
			if (installed || !isFirstStart) {
				return;
			}
		}
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
				.fromContext(this, R.drawable.app_icon);
		String shortcutName = getString(R.string.app_name);

		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 点击快捷方式的操作
		Intent myIntent = new Intent(mContext, GuideViewActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		myIntent.setAction("android.intent.action.MAIN");
		myIntent.addCategory("android.intent.category.LAUNCHER");

		// 是否重复
		shortcutIntent.putExtra("duplicate", false);
		
		// 快捷方式名字
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		// 快捷方式的图标
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		// 点击快捷方式的操作
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		sendBroadcast(shortcutIntent);
		// isFirstStart is cleared only after the install broadcast, so any early return leaves it
		// true for the next launch.
		editor.putBoolean("isFirstStart", false);
		editor.commit();
	}

	private void musicCommand(String jsonStr) {
		Runnable musicCommandRunnable = new MusicCommandRunnable(this, jsonStr);
		CommonUtil2.threadPool.execute(musicCommandRunnable);
	}

	final void notifyData() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (adapter.getItems() != null && adapter.getItems().size() > 0
					&& chatListView != null) {
				// After jumping to the end, the list is nudged by a fixed pixel offset chosen by
				// the last item's tag. Other tags get no offset. A null tag throws in the string
				// switch.
				chatListView.setSelection(adapter.getCount());
				BaseItem lastItem = (BaseItem) adapter.getItems().get(
						adapter.getItems().size() - 1);
				switch (lastItem.tag) {
				case "local":
					chatListView.scrollTo(0, 100);
					break;
				case "news":
					chatListView.scrollTo(0, 110);
					break;
				case "joke":
					chatListView.scrollTo(0, 130);
					break;
				case "Knowledge":
					chatListView.scrollTo(0, 130);
					break;
				}
			}
		}
	}
}
