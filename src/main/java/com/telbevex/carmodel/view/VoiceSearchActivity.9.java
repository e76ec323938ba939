package com.telbevex.carmodel.view;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.iflytek.cloud.SpeechRecognizer;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.RecoDialogFactory;
import com.telbevex.carmodel.dialog.ThemedDialog;
import com.telbevex.carmodel.event.SmsHandler;
import com.telbevex.carmodel.fragment.MikeFooterFragment;
import com.telbevex.carmodel.fragment.RemindFragment;
import com.telbevex.carmodel.location.PersonalActivity;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.model.RecommendEntity;
import com.telbevex.carmodel.service.wakeup.WakeupService;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.DateUtil;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.util.NotificationHelper;
import com.telbevex.carmodel.util.ToastHelper;
import com.telbevex.carmodel.util.UrlImageLoader;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import com.britezo.VoiceApplication;
import com.umeng.fb.FeedbackAgent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout mainMenuLayout;
	public RelativeLayout introduceLayout;
	
	private UrlImageLoader imageLoader;
	
	public static String mActivity_Status = null;
	Context mContext = null;

	private EditText m_EditSpeechText;
	private int EDIT_TEXT_LIMIT_LENGTH;

	RouteNavigationLayout routeNavigation = null;

	private PopupWindow popupMoreMenuWindow;

	private ScrollLayout m_ScrollEditLayout;

	private int[] welcome;

	ChatAdapter adapter = null;
	private ScrollListView chatListView = null;
	private boolean isPort;

	public SharedPreferences settings = null;
	
	private boolean voiceCmd;

	private String helpStr;
	private String helpVoiceStr;

	private int session_status = 0;

	AlertBuilder confirmdialog;

	static VoiceSearchActivity m_ins = null;

	int first;
	private ImageView footSetting;
	ImageView footWakeup;
	ImageView m_Btn_StartReco;
	private String[] m_RegardsItems;
	private String m_RegardsString;
	MikeFooterFragment mikeFooterFragment;
	long startTime;

	Handler mHandler = null;


	long delay;

	TelephonyManager telephonyManager;

	SmsHandler smsHandler = null;
	private boolean isConfirmNumber = false;
	boolean isAddContact = false;
	private boolean isSendContact = false;
	ArrayList jokeItems = null;
	public VoiceSearchHandler voiceSearchHandler;
	Map answerMap;
	public boolean isStartAnimation;
	Runnable messagePrint;
	String recoMsg;
	String localMsg;
	String origin;
	String destination;

	private boolean updateContacts;

	private int maxVol;
	private boolean isFirstComing;


	private PowerManager pm;
	private KeyguardManager mKeyguardManager;


	private int isNeedParseResult = 0;

	AudioManager localAudioManager = null;
	

	/**
	 * Builds one RecommendEntity per element of the "prds" array. Returns null when "prds" is
	 * missing, null or empty, or when parsing fails before the first element. A failure partway
	 * through is reported to analytics, and the entries built so far are still returned.
	 */
	public List getmRecommendEntitys(JSONObject dataJson) {
		List mRecommendEntitys = null;
		// These locals are declared outside the loop and are never reset. An element without a
		// field keeps the previous element's value for it instead of getting "". For example, if
		// element 0 has "apk_name":"a" and element 1 has no apk_name, both entities get "a".
		String prds_code = "";
		String setup_pkg = "";
		String setup_url = "";
		String show_flag = "";
		String prd_title = "";
		String apk_img_url = "";
		String apk_name = "";
		try {
			if (!dataJson.isNull("prds")) {
				JSONArray node = dataJson.getJSONArray("prds");
				if (node.length() > 0) {
					mRecommendEntitys = new ArrayList<RecommendEntity>();
					for (int j = 0; j < node.length(); j++) {
						JSONObject prd = node.getJSONObject(j);
						if (!prd.isNull("prd_code")) {
							prds_code = prd.getString("prd_code");
						}
						if (!prd.isNull("setup_pkg")) {
							setup_pkg = prd.getString("setup_pkg");
						}
						if (!prd.isNull("setup_url")) {
							setup_url = prd.getString("setup_url");
						}
						if (!prd.isNull("show_flag")) {
							show_flag = prd.getString("show_flag");
						}
						if (!prd.isNull("prd_title")) {
							prd_title = prd.getString("prd_title");
						}
						if (!prd.isNull("apk_img_url")) {
							apk_img_url = prd.getString("apk_img_url");
						}
						if (!prd.isNull("apk_name")) {
							apk_name = prd.getString("apk_name");
						}
						mRecommendEntitys.add(new RecommendEntity(prds_code, setup_pkg, setup_url, show_flag, prd_title, apk_img_url, apk_name));
					}
					return mRecommendEntitys;
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		return mRecommendEntitys;
	}
	

	/**
	 * The route is shown first and the view scrolled down right away. The car navigation step runs
	 * 2000 ms later, so it starts after the route appears in the list.
	 */
	public void handleNavigationToMap(GeoPoint endPoint, String cityName) {
		routeNavigation.showRoute(recoMsg, localMsg, origin, destination, "car", endPoint, null, cityName);
		mHandler.post(new ScrollDownRunnable(this));
		// delay is a field, so the last value set here stays visible to other code in the class.
		delay = 2000;
		mHandler.postDelayed(new NavigateCarRunnable(this), delay);
	}

	public void handleNavigationToMapByItem(MapItem item) {
		// The three parts are joined with no separator. An item with key "A", address "B" and
		// subtitle "C" gives "ABC".
		String strippedTitle = item.key + item.address + item.subtitle;
		routeNavigation.showRoute(recoMsg, localMsg, origin, destination, "car", item.point, strippedTitle, item.key);
		mHandler.post(new ScrollDownDelayedRunnable(this));
		delay = 2000;
		mHandler.postDelayed(new NavigateCarDelayedRunnable(this), delay);
	}

	public void handleNavigationToSelect() {
		// The chat item is added through textVoice rather than addChatItem.
		BaseItem placeholderItem = new PlaceholderChatItem(this);
		placeholderItem.city = this.getString(2131493567);
		placeholderItem.visible = true;
		textVoice(placeholderItem);
	}

	@Override
	protected void initDatas() {
		// The handler must exist before imageLoader is given it as its callback, and before it is
		// registered with the application.
		imageLoader = new UrlImageLoader(this, 2130837895);
		telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		session_status = 0;
		voiceCmd = false;
		voiceSearchHandler = new VoiceSearchHandler(this);
		imageLoader.setCallbackHandler(voiceSearchHandler);
		jokeItems = new ArrayList<>();
		answerMap = new HashMap<String, String>();
		VoiceApplication.getInstance().registerHandler(voiceSearchHandler);
		m_RegardsItems = this.getResources().getStringArray(2131165218);

		// One regards string is picked at random for each activity instance. initWelcomeView
		// reuses it, including after the chat is cleared.
		m_RegardsString = m_RegardsItems[CommonUtil2.randomInt(m_RegardsItems.length)];
		adapter = new ChatAdapter(this, voiceSearchHandler, imageLoader);
		chatListView.setAdapter(adapter);
		NotificationHelper notificationHelper = NotificationHelper.getInstance();
		notificationHelper.checkAndShowMemo(mContext);

		// When the intent carries a non-zero "guide_main" extra, greetings whose first id is
		// either of the two listed ones are redrawn. The loop only ends once pickRandomGreeting
		// returns something else.
		welcome = CommonUtil2.pickRandomGreeting();
		if (this.getIntent().getIntExtra("guide_main", 0) != 0) {
			while (2131493919 == welcome[0] || 2131493920 == welcome[0]) {
				welcome = CommonUtil2.pickRandomGreeting();
			}
		}
		initWelcomeView();

		showHelpInfo();

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		Log.d(AppConstants.logTag, "onCreate... " + getIntent().getAction());
		localAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		smsHandler = new SmsHandler();

		// Posted rather than run inline, so shortcut creation happens after initDatas returns.
		mHandler.post(new MakeShortCutRunnable(this));

		
		refreshTextSize();
		refreshSpeakIcon();
		// The recognizer is created last, after the handler, the adapter and the help views are in
		// place.
		mIat = SpeechRecognizer.createRecognizer(this, null);
		analytics();
	}

	/**
	 * These are first-start defaults. commit() writes them synchronously, so the values are on
	 * disk when this returns.
	 */
	public void initFirstSharedPreferencesData() {
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("app_first_start", 1);

		editor.putInt(AppConstants.discernAcceleratedKey, 1);
		editor.putInt(AppConstants.newVoiceRecogEngineKey, 1);
		editor.putInt(AppConstants.voiceIflySpeedKey, 60);

		editor.putInt(AppConstants.smsSendAddTailKey, 1);

		editor.putInt("FL0AT_1C0N_SIZE_S1GN", 1);
		editor.putInt("only_desktop_display", 1);
		editor.putInt("open_floating", 1);

		editor.putInt(AppConstants.integralPointTimeKey, 0);
		

		editor.commit();
	}

	public void initWelcomeView() {
		String myName = CommonUtil2.getMyName(mContext);
		// With no stored name the greeting is the regards string alone. Otherwise the name is
		// prefixed with no separator.
		if (myName.equals("")) {
			helpStr = m_RegardsString;
			helpVoiceStr = helpStr;
		} else {
			helpStr = myName + m_RegardsString;
			helpVoiceStr = helpStr;
		}
		BaseItem placeholderItemTwo = new PlaceholderChatItemTwo(VoiceSearchActivity.this);
		placeholderItemTwo.tag = "help";
		placeholderItemTwo.id = helpVoiceStr;
		addChatItem(placeholderItemTwo);
	}

	SpeechRecognizer mIat;
	
	/**
	 * Prepares and starts one recognition. secondRecognize marks a start triggered over Bluetooth.
	 */
	protected void mikeRecPressed(boolean secondRecognize) {

		int delaytime = 0;

		if(mHandler != null) {
			// Any pending messagePrint callback is cancelled so it cannot run while recognition
			// starts.
			mHandler.removeCallbacks(messagePrint);
		}
		// The animation flag is set even when the dialog check below returns early.
		isStartAnimation = true;
		if (!RecoDialogFactory.getInstance(mContext).canShowDialog())
			return;
		Log.d("zd", "cost time4:" + (System.currentTimeMillis() - WakeupService.wakeupStartTime));


		if (settings == null) {
			settings = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
		}

		if (secondRecognize) {
			Log.d("VoiceSearchActivity", "recodialog is started by bluetooth");
			VoiceApplication.getInstance().setBluetoothConnectionState(true);
		}

		CommonUtil2.sendUpdateBroadcast(mContext, "android.intent,action,update_main_activity_action", new int[]{1, 2});

		// Speech output and wake-up listening are stopped before the recognizer is set up.
		TtsPlayer.stop();
		VoiceApplication.getInstance().stopWakeup();

		setMicroPhoneAnimationStop();

		// The Bluetooth SCO setup is skipped while an SCO state change is pending. Otherwise the
		// delay it returns is used.
		if (!VoiceApplication.getInstance().scoStatePending) {
			delaytime = VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(0 );
		}

		// Dictation-style sessions use the SMS recognizer and need a short extra delay
		if (isSendSms || isSendWeibo || isEducation || isConfirmNumber || isAddContact || isSendContact) {
			VoiceApplication.getInstance().setSmsAsr();
			// This replaces any SCO delay with a fixed 100 ms.
			delaytime = 100;
		}

		Log.d("zd", "cost time5:" + (System.currentTimeMillis() - WakeupService.wakeupStartTime));

		// This handler was null-checked at the top, so it may still be unset here. It is created
		// lazily before posting.
		if (mHandler == null) {
			mHandler = new Handler();
		}
		mHandler.postDelayed(new RecognizerSetupRunnable(this, secondRecognize), delaytime);

	}
	
	public void offlineRecognizeParse(String offlineResult) {
		// The confirm command and the select command can both be parsed from the same result. The
		// noise check runs between them.
		String confirmCmd = CommonUtil2.buildConfirmCommand(this, offlineResult);
		if (confirmCmd != null) {
			this.parseCommand(confirmCmd);
		}

		// Noise words end processing here, after any confirm command has already been parsed.
		if (CommonUtil2.isNoiseWord(offlineResult))
		{
			this.addChatItemVoiceNotify(
					"local",
					this.getString(2131493090));
			return;
		}

		String selectCmd = CommonUtil2.buildSelectJson(offlineResult);
		if (selectCmd != null) {
			this.parseCommand(selectCmd);
		}

		String focusText = "";
		// Text after the prefix becomes the focus text. For example, "打电话给张三" splits into "" and
		// "张三". The length check covers input that is only the prefix.
		if (offlineResult.startsWith("打电话给")) {
			this.isNeedParseResult = 1;
			String ww[] = offlineResult.split("打电话给");
			if (ww.length >= 2) {
				focusText = ww[1];
			}
		}
		if (offlineResult.startsWith("发短信给")) {
			this.isNeedParseResult = 2;
			String ww[] = offlineResult.split("发短信给");
			if (ww.length >= 2) {
				focusText = ww[1];
			}
		}
		if (focusText != null && focusText.trim().length() > 0) {
			this.parseCommand(CommonUtil2.buildCommandJson(this,
					this.isNeedParseResult, focusText).toString());
		}
		// The mode is reset after every call, so a later result never inherits 1 or 2.
		this.isNeedParseResult = 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 107:
				setCameraWeiboImage();
				break;
			case 108:
				showAlbumImage(data);
				break;
			case 120:
				// Only result code 121 carries the bundle. The chatting text is then sent as a
				// typed command.
				if (resultCode == 121) {
					Bundle bundle = data.getBundleExtra("chatting_content_bundle");
					String chattingContent = bundle.getString("chatting_content_string");
					sendTextCommand(chattingContent, AppConstants.nlpServiceUrl);
				}
				break;
		}
	}

	boolean isSendSms, isSendWeibo, isEducation;

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.layout_btn_send_speechtext:
				Log.i("VoiceSearchActivity", "layout_btn_send_speechtext : ");
				String inputString = m_EditSpeechText.getText().toString();
				String string = "";
				string = inputString;
				// Input longer than the limit is cut. With a limit of 50, an 80-character entry
				// sends only its first 50 characters.
				if (inputString.length() > EDIT_TEXT_LIMIT_LENGTH) {
					string = inputString.substring(0, EDIT_TEXT_LIMIT_LENGTH);
				}
				// The field is cleared and the keyboard hidden before sending, and any speech or
				// media playing is stopped.
				m_EditSpeechText.setText("");
				CommonUtil2.hideKeyboard(m_ins);
				stopSpeakAndMedia();
				sendTextCommand(string, AppConstants.nlpServiceUrl);
				break;
			case R.id.head_setting_text:
				VoiceApplication.getInstance().setExitApp(false);
				Intent intent = new Intent();
				intent.putExtra("classify", 0);
				intent.setClass(this, SettingsActivity.class);
				startActivity(intent);
				break;
			case R.id.head_notify_text:
				VoiceApplication.getInstance().setExitApp(false);
				Intent httpIntent = new Intent();
				httpIntent.setClass(this, NotifyListActivity.class);
				startActivity(httpIntent);
				break;
			case R.id.n_drive_btn:
				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				startDriveMode();
				break;
			case R.id.head_add_contact_btn:
				startActivity(new Intent(this, PersonalActivity.class));
				break;
			case R.id.head_update_btn:
				if (!NetworkUtil2.isWifiOrAnyConnected(mContext)) {
					ToastHelper.getInstance(mContext).showMessage("网络连接失败");
					return;
				}
				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				VoiceApplication.getInstance().setExitApp(false);
				Intent regardsIntent = new Intent(mContext,RecommendedActivity.class);
				regardsIntent.putExtra("apk_url", "http://downloads.example/soft/items.xml");
				startActivity(regardsIntent);

				break;
			case R.id.head_feedback_btn:
				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				FeedbackAgent agent = new FeedbackAgent(this);
				agent.startFeedbackActivity();
				break;
			case R.id.btn_clear_chat:
				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				if (adapter != null) {
					adapter.clear();
					adapter.notifyDataSetChanged();
					initWelcomeView();
					showHelpInfo();
				}
				break;
			case R.id.head_regulargame_btn:

				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				Intent help_intent = new Intent();
				help_intent.setClass(VoiceSearchActivity.this, UsingHelpActivity.class);
				startActivityForResult(help_intent, 120);

				break;
			case R.id.head_shortcut_indicate:
				showWindow(mainMenuLayout);
				break;
				

			case R.id.mainmenu_available:
				if (introduceLayout.getVisibility() == View.VISIBLE) {
					introduceLayout.setVisibility(View.GONE);
					introduceLayout.setFocusable(false);
				}
				break;
			case R.id.n_settings_btn:
				VoiceApplication.getInstance().setExitApp(false);
				Intent setting = new Intent();
				setting.putExtra("classify", 0);
				setting.setClass(this, SettingsActivity.class);
				startActivity(setting);

				break;
			case R.id.n_drive_off_btn:
				// When drive mode is available this button toggles it. Otherwise it toggles auto
				// wake-up.
				if (CallHandlerFactory.getHandler().isDriveModeAvailable()) {
					if (settings.getInt(AppConstants.driveModeKey, 0) == 1) {
						CommonUtil2.disableFeature(AppConstants.driveModeKey, mContext);
						footWakeup.setImageResource(2130837854);
						Toast.makeText(mContext, "驾驶模式已关闭", Toast.LENGTH_SHORT).show();
					} else {
						CommonUtil2.enableFeature(AppConstants.driveModeKey, mContext);
						footWakeup.setImageResource(2130837855);
						Toast.makeText(mContext, "驾驶模式已打开", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (CommonUtil2.isAutoWakeupOn()) {
						VoiceApplication.getInstance().stopWakeup();
						// Both wake-up keys are zeroed, each in its own synchronous commit.
						settings.edit().putInt(AppConstants.wakeupTypeKey, 0).commit();
						settings.edit().putInt(AppConstants.settingWakeupTypeKey, 0).commit();
						footWakeup.setImageResource(2130837858);
						if (mikeFooterFragment != null) {
							mikeFooterFragment.refreshWakeupIcon(true);
						}
					} else {
						boolean hasWakeup = PrefsManager.getInstance().getBoolean("wakeup", false);
						// The first time wake-up is turned on, a reminder fragment is shown and
						// the flag recorded. Later times use the confirm dialog.
						if (!hasWakeup) {
							RemindFragment fragment = new RemindFragment();
							fragment.setListener(new WakeupClickListener(this));
							fragment.show(getFragmentManager(), "remindFragment");
							PrefsManager.getInstance().setBoolean("wakeup", true);
						} else {
							// The stored selector is used as an index into the wake-up word array,
							// defaulting to 2.
							int words = settings.getInt("WAKEUP_WORDS_SELECTOR", 2);
							// Put the selected wake-up word into the reminder text
							String dialog_message = getResources().getString(2131493765).replace("快说助手", getResources().getStringArray(2131165202)[words]);
							confirmdialog.setTitle(dialog_message);
							confirmdialog.setPositiveButton(2131493499, new WakeupDialogListener(this));
							confirmdialog.setNegativeButton(2131493500, new DialogCancelListener(this));
							ThemedDialog dialog = confirmdialog.create();
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();
						}
					}
				}
				break;
			case R.id.n_voice_btn:
				// The button is disabled before recognition starts, so repeated taps do not start
				// it twice.
				m_Btn_StartReco.setEnabled(false);
				mikeRecPressed(false);
				break;


			case R.id.imageButton_keyboard:
				m_ScrollEditLayout.toggle();

				break;
			default:
				break;
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The footer views are hidden and the footer fragment is replaced with a layout for the
		// new orientation. Each orientation uses its own tag.
		m_Btn_StartReco.setVisibility(View.GONE);
		footSetting.setVisibility(View.GONE);
		footWakeup.setVisibility(View.GONE);
		first = 0;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mikeFooterFragment = new MikeFooterFragment(2130903176);
			FragmentManager fragmentManager = this.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// commitAllowingStateLoss lets the swap proceed even if the instance state was already
			// saved.
			fragmentTransaction.replace(R.id.layout_lock_screen_bottom, mikeFooterFragment, "mikeFooterFragment_land").commitAllowingStateLoss();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mikeFooterFragment = new MikeFooterFragment(2130903175);
			FragmentManager fragmentManager = this.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.layout_lock_screen_bottom, mikeFooterFragment, "mikeFooterFragment").commitAllowingStateLoss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		Log.i("VoiceSearchActivity", "VoiceSearchActivity onCreate start");
		Log.w("VoiceSearchActivity", "nowTime:" + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		// isPort is left unchanged when the orientation is neither landscape nor portrait.
		super.onCreate(savedInstanceState);
		mActivity_Status = "onCreate";
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPort = false;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPort = true;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903199);
		// mHandler, m_ins, mContext and settings are set here, before the startup task and
		// runnables that may use them.
		mHandler = new Handler();
		m_ins = this;
		mContext = this;
		settings = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
		// needSpeak is reset to true on every creation.
		settings.edit().putBoolean("needSpeak", true).commit();
		updateContacts = true;
		isFirstComing = true;
		VoiceApplication.getInstance().setIsParseSendWeibo(false);
		Log.i("msg", "VoiceSearchActivity onCreate end");
		new StartupTask(this).execute(new Void[0]);
		CommonUtil2.threadPool.execute(new StartupRunnable(this));
		maxVol = VoiceApplication.getInstance().audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// The display density is stored on the application for other code that needs to scale
		// values.
		VoiceApplication.getInstance().dm_scale = metrics.density;
		CommonUtil2.threadPool.execute(new PostStartupRunnable(this));
		Log.d("zd_start1:", String.valueOf(System.currentTimeMillis() - startTime));
	}
}
