package com.britezo;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.britezo.bluetooth.BluetoothController;
import com.britezo.bluetooth.BluetoothMgrFactory;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.service.FloatService;
import com.telbevex.carmodel.util.FileCache;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.DialNumberCallback;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The application: global state shared by the screens and services (location, Bluetooth, music,
 * login and binding flags, the wake-up switch), kept in one instance.
 */
public class VoiceApplication extends Application {

	private static final String TAG = "VoiceApplication";

	/** Request type sent with the next recognition to the language server (asr_type). */
	private static final String ASR_CMD = "cmd";
	private static final String ASR_SMS = "sms";
	private static final String ASR_SHOP = "shop";

	private static VoiceApplication mInstance;

	public static Context instance;

	public static VoiceApplication mDemoApp;

	public static boolean isBindKs;

	/** Set to false when the map key is refused. */
	public boolean m_bKeyRight = true;

	public int ScreenOffTime;
	public AudioManager audioManager;
	public AudioManager audioMgr;
	public String city_name;
	public long delay_time = 5 * 60 * 1000L;
	public String detailsAddress;
	public float dm_scale = 1.0f;
	public boolean isplay = true;
	public String keyStore;
	public BMapManager mBMapMan;
	public FileCache mCache;
	public AddressRequest mCallBack;
	public String mStrKey = "";
	public Vibrator mVibrator01;
	public SharedPreferences m_GprsSave;
	public boolean scoStatePending;
	public SharedPreferences settings;
	public String token;
	public int vol = -1;

	private LocationClient mLocationClient;
	private BluetoothController bluetoothController;
	private KeyguardManager.KeyguardLock keyguardLock;
	private Timer lockTimer;
	private Activity currentActivity;
	private Handler voiceSearchHandler;
	private WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();
	private JSONObject cityCodes;

	private String asr = "";
	private boolean btState;
	private boolean autoConn;
	private boolean downloadingOfflineEngine;
	private boolean excelDingOrCai;
	private boolean isDingAndCai;
	private boolean exitApp;
	private boolean floating;
	private boolean floatingPressed;
	private boolean mainActivity;
	private boolean mainReceiver;
	private boolean musicStop = true;
	private boolean playMusic;
	private boolean disPlayMusic;
	private boolean needMCP;
	private boolean shouldSpeak = true;
	private boolean sinceVoiceHasAuth;
	private boolean voiceAnswer;
	private boolean isBindQzone;
	private boolean isBindRenren;
	private boolean isBindSina;
	private boolean isBindTencent;
	private boolean isLoginSuccess;
	private boolean isParseSendWeibo;
	private boolean isSendingWeibo;
	private boolean isWeiboIntent;
	private boolean sendWeiboStatus;
	private ArrayList hotCommands = new ArrayList();
	private int current_music_page;
	private int init_contact_status;
	private int phoneWidth;
	private int phoneHeight;
	private int recoType;
	private int ringMode = AudioManager.RINGER_MODE_NORMAL;
	private long smsID;
	private double lat;
	private double longt;
	private String now_playing_music_name;
	private String now_playing_singer;
	private String server_code = "";
	private String session_code = "";

	public static VoiceApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		instance = this;
		mDemoApp = this;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioMgr = audioManager;
		mVibrator01 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		settings = getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		m_GprsSave = settings;
		autoConn = settings.getBoolean(AppConstants.autoConnectKey, false);
		SpeechUtility.createUtility(this, "appid=" + getPackageName());
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new LocationListener2(this));
		mLocationClient.start();
		mLocationClient.requestLocation();
		new Thread(new CacheKeyLoader(this)).start();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Looks the current address up and hands it to the callback once the location client has it.
	 */
	public void getDetailsAddress(DialNumberCallback callback) {
		mCallBack = new AddressRequest(callback);
		if (FileUtils.isNonEmptyString(detailsAddress)) {
			mCallBack.onAddressReceived(detailsAddress);
			return;
		}
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	public void stopLocationClient() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	/** Keeps the city code table (JSON, city name to code) for the weather queries. */
	public void initCityCode(String jsonCityCodes) {
		try {
			cityCodes = new JSONObject(jsonCityCodes);
			if (city_name != null && cityCodes.has(city_name)) {
				PrefsManager.getInstance().setString("city_code", cityCodes.getString(city_name));
			} else if (city_name != null) {
				new WeatherQueryThread(this, city_name + "天气").start();
			}
		} catch (Exception e) {
			Log.w(TAG, "city codes: " + e.getMessage());
		}
	}

	public void printReceiveLocationLog(BDLocation location) {
		Log.d(TAG, "location: " + location.getLatitude() + "," + location.getLongitude()
				+ " city:" + location.getCity());
	}

	/** The label of a contact's phone type. */
	public static CharSequence parseIntType(int type) {
		switch (type) {
		case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
			return "住宅";
		case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
			return "手机";
		case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
			return "单位";
		default:
			return "其他";
		}
	}

	public void startWakeup() {
		startService(new Intent("com.aispeech.wakeup.start").setClassName(this,
				"com.telbevex.carmodel.service.wakeup.WakeupService"));
	}

	public void stopWakeup() {
		startService(new Intent("com.aispeech.wakeup.stop").setClassName(this,
				"com.telbevex.carmodel.service.wakeup.WakeupService"));
	}

	/**
	 * A wake-up word was heard: the main screen listens if it is showing, else the float window.
	 */
	public void startRecognizeFloatView(Context service, int type) {
		if (mainActivity) {
			Intent intent = new Intent(service, VoiceSearchActivity.class);
			intent.setAction("WAKEUP_COMMAND");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		} else {
			Intent intent = new Intent(service, FloatService.class);
			intent.putExtra("operating", "start_recognizing");
			intent.putExtra("action_value", type);
			service.startService(intent);
		}
	}

	/** Bluetooth headset: routes recognition audio over SCO when the headset is connected. */
	public int excelBluetoothScoWhenStartReco(int type) {
		if (!getBtState() || !settings.getBoolean(AppConstants.bluetoothVoiceOpenKey, true)) {
			return 0;
		}
		if (type == 1) {
			connectBluetooth();
		} else {
			disconnectBluetooth();
		}
		return bluetoothController().getState();
	}

	public void connectBluetooth() {
		bluetoothController().start();
	}

	public void disconnectBluetooth() {
		bluetoothController().stop();
	}

	public boolean isBluetoothScoOn() {
		return audioManager.isBluetoothScoOn();
	}

	private BluetoothController bluetoothController() {
		if (bluetoothController == null) {
			bluetoothController = BluetoothMgrFactory.getMgr(audioManager);
		}
		return bluetoothController;
	}

	/** Mobile data that was switched on for a request goes off again after delay_time unused. */
	public void disConnectMobile(Handler handler) {
		if (autoConn && handler != null) {
			handler.postDelayed(new AutoConnectChecker(this), delay_time);
		}
	}

	/** Marks the mobile connection as switched on by the app, so it is switched off again later. */
	public void activeNetwork() {
		autoConn = settings.getBoolean(AppConstants.autoConnectKey, false);
	}

	public boolean isAutoConn() {
		return autoConn;
	}

	public void setAutoConnOff() {
		autoConn = false;
	}

	public void lockScreen() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
	}

	public void unlockScreen() {
		if (keyguardLock == null) {
			keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE))
					.newKeyguardLock(TAG);
		}
		keyguardLock.disableKeyguard();
		if (lockTimer != null) {
			lockTimer.cancel();
		}
		lockTimer = new Timer();
		lockTimer.schedule(new LockWindowTask(this, (byte) 0), ScreenOffTime > 0 ? ScreenOffTime : 60000L);
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public void closeCurrentActivity() {
		if (currentActivity != null) {
			currentActivity.finish();
			currentActivity = null;
		}
	}

	public void registerHandler(Handler handler) {
		voiceSearchHandler = handler;
	}

	public String getUmengChannel() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "no channel: " + e.getMessage());
		}
		return "";
	}

	public String getAsr() {
		return asr;
	}

	public void resetAsr() {
		asr = "";
	}

	public void setCmdAsr() {
		asr = ASR_CMD;
	}

	public void setSmsAsr() {
		asr = ASR_SMS;
	}

	public void setShopAsr() {
		asr = ASR_SHOP;
	}

	public void setUserName(String name, String platform) {
		settings.edit().putString(platform, name).commit();
	}

	public void setUserImg(String image, String key) {
		settings.edit().putString(key, image).commit();
	}

	public String getCityName() {
		return city_name;
	}

	public boolean getBtState() {
		return btState;
	}

	public void setBluetoothConnectionState(boolean connected) {
		btState = connected;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLongt() {
		return longt;
	}

	public void setLongt(double longt) {
		this.longt = longt;
	}

	public boolean isDownloadingOfflineEngine() {
		return downloadingOfflineEngine;
	}

	public void setDownloadingOfflineEngine(boolean downloading) {
		downloadingOfflineEngine = downloading;
	}

	public boolean isExcelDingOrCai() {
		return excelDingOrCai;
	}

	public void setExcelDingOrCai(boolean value) {
		excelDingOrCai = value;
	}

	public void setIsDingAndCai(boolean value) {
		isDingAndCai = value;
	}

	public boolean getExitApp() {
		return exitApp;
	}

	public void setExitApp(boolean exitApp) {
		this.exitApp = exitApp;
	}

	public boolean getFloating() {
		return floating;
	}

	public void setFloating(boolean floating) {
		this.floating = floating;
	}

	public boolean getFloatingPressed() {
		return floatingPressed;
	}

	public void setFloatingPressed(boolean pressed) {
		floatingPressed = pressed;
	}

	public ArrayList getHotCommands() {
		return hotCommands;
	}

	public void setHotCommands(ArrayList commands) {
		hotCommands = commands;
	}

	public int getInit_contact_status() {
		return init_contact_status;
	}

	public boolean getIsBindQzone() {
		return isBindQzone;
	}

	public void setIsBindQzone(boolean bound) {
		isBindQzone = bound;
	}

	public boolean getIsBindRenren() {
		return isBindRenren;
	}

	public boolean getIsBindSina() {
		return isBindSina;
	}

	public void setIsBindSina(boolean bound) {
		isBindSina = bound;
	}

	public boolean getIsBindTencent() {
		return isBindTencent;
	}

	public void setIsBindTencent(boolean bound) {
		isBindTencent = bound;
	}

	public boolean getIsLoginSuccess() {
		return isLoginSuccess;
	}

	public void setIsLoginSuccess(boolean success) {
		isLoginSuccess = success;
	}

	public boolean getIsParseSendWeibo() {
		return isParseSendWeibo;
	}

	public void setIsParseSendWeibo(boolean value) {
		isParseSendWeibo = value;
	}

	public boolean getIsSendingWeibo() {
		return isSendingWeibo;
	}

	public void setIsSendingWeibo(boolean value) {
		isSendingWeibo = value;
	}

	public boolean getIsWeiboIntent() {
		return isWeiboIntent;
	}

	public void setIsWeiboIntent(boolean value) {
		isWeiboIntent = value;
	}

	public boolean getSendWeiboStatus() {
		return sendWeiboStatus;
	}

	public void setsendWeiboStatus(boolean value) {
		sendWeiboStatus = value;
	}

	public String getKsAccountId() {
		return settings.getString("ks_account_id", "");
	}

	public boolean getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(boolean showing) {
		mainActivity = showing;
	}

	public void setMianReceiver(boolean registered) {
		mainReceiver = registered;
	}

	public WindowManager.LayoutParams getMywmParams() {
		return mywmParams;
	}

	public int getCurrent_music_page() {
		return current_music_page;
	}

	public void setCurrent_music_page(int page) {
		current_music_page = page;
	}

	public String getNow_playing_music_name() {
		return now_playing_music_name;
	}

	public void setNow_playing_music_name(String name) {
		now_playing_music_name = name;
	}

	public String getNow_playing_singer() {
		return now_playing_singer;
	}

	public void setNow_playing_singer(String singer) {
		now_playing_singer = singer;
	}

	public int getPhoneWidth() {
		return phoneWidth;
	}

	public void setPhoneWidth(int width) {
		phoneWidth = width;
	}

	public void setPhoneHeight(int height) {
		phoneHeight = height;
	}

	public boolean getPlayMusic() {
		return playMusic;
	}

	public void setPlayMusic(boolean playing) {
		playMusic = playing;
	}

	public void setDisPlayMusic(boolean value) {
		disPlayMusic = value;
	}

	public boolean isMusicStop() {
		return musicStop;
	}

	public void setMusicStop(boolean stopped) {
		musicStop = stopped;
	}

	public int getRECO_TYEP() {
		return recoType;
	}

	public void setRECO_TYEP(int type) {
		recoType = type;
	}

	public int getRingMode() {
		return ringMode;
	}

	public void setRingMode(int mode) {
		ringMode = mode;
	}

	public String getServer_code() {
		return server_code;
	}

	public void setServer_code(String code) {
		server_code = code;
	}

	public String getSession_code() {
		return session_code;
	}

	public void setSession_code(String code) {
		session_code = code;
	}

	public long getSmsID() {
		return smsID;
	}

	public void setSmsID(long id) {
		smsID = id;
	}

	public void setNeedMCP(boolean need) {
		needMCP = need;
	}

	public void setShouldSpeak(boolean speak) {
		shouldSpeak = speak;
	}

	public boolean isSinceVoiceHasAuth() {
		return sinceVoiceHasAuth;
	}

	public void setSinceVoiceHasAuth(boolean auth) {
		sinceVoiceHasAuth = auth;
	}

	public void setVoiceAnswer(boolean answer) {
		voiceAnswer = answer;
	}

	public boolean isVoiceCommand() {
		return ASR_CMD.equals(asr);
	}

	/** A pending address lookup: the address found goes to the caller's callback, once. */
	public final class AddressRequest {
		private final DialNumberCallback callback;

		AddressRequest(DialNumberCallback callback) {
			this.callback = callback;
		}

		public void onAddressReceived(String address) {
			if (mCallBack == this) {
				mCallBack = null;
			}
			callback.onSelect(address);
		}
	}
}
