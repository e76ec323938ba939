package com.telbevex.carmodel.view;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.telbevex.carmodel.RecognizerLifecycle;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.event.SmsHandler;
import com.telbevex.carmodel.fragment.MikeFooterFragment;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.telbevex.carmodel.recognition.YunzhishengRecognizer;
import com.telbevex.carmodel.weibo.WeiboSenderDelegate;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.UrlImageLoader;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.ContactListHolder;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.ProviderFactory;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.service.FloatService;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.AudioPlayer;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.NameNormalizer;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.util.SmsHelper;
import com.telbevex.carmodel.util.ToastHelper2;
import com.telbevex.carmodel.view.adapter.MemoListAdapter;
import com.telbevex.carmodel.view.memo.MemoActivity;
import com.telbevex.carmodel.view.memo.RemindManager;
import com.britezo.VoiceApplication;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import java.io.File;
import java.util.Vector;
import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import com.telbevex.carmodel.model.ChatSubItem;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.service.DaemonService;
import com.telbevex.carmodel.weibo.WeiboSender;
import com.telbevex.carmodel.tts.TextToSpeechService;
import com.telbevex.carmodel.tts.TextToSpeechServiceIFly;
import com.telbevex.carmodel.tts.TextToSpeechServiceLocal;
import com.telbevex.carmodel.tts.TextToSpeechServiceNet;
import com.telbevex.carmodel.tts.TextToSpeechServiceSnda;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import org.json.JSONObject;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.provider.Settings;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.recognition.OfflineRecognizer;
import org.json.JSONException;
import android.graphics.Bitmap;
import android.widget.Toast;
import com.baidu.mapapi.BMapManager;
import com.telbevex.carmodel.event.BluetoothReceiver;
import com.telbevex.carmodel.event.ToggleListener;
import com.telbevex.carmodel.model.ItemText;
import com.telbevex.carmodel.model.MapItem;
import com.britezo.MapGeneralListener;
import org.json.JSONArray;
import android.util.Pair;
import android.view.ViewGroup;
import com.telbevex.carmodel.model.ContactItem;
import com.telbevex.carmodel.model.TitledText;
import com.telbevex.carmodel.util.ContactLookup;
import java.io.Serializable;
import android.app.LocalActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.media.RingtoneManager;
import android.view.Window;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.telbevex.carmodel.model.LocationText;
import com.telbevex.carmodel.model.TextArrayHolder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import com.telbevex.carmodel.model.ContactRecord;
import com.telbevex.carmodel.model.HistoryRecord;
import com.telbevex.carmodel.util.ToastHelper2;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.dialog.RecoDialogFactory;
import com.telbevex.carmodel.dialog.ThemedDialog;
import com.telbevex.carmodel.fragment.RemindFragment;
import com.telbevex.carmodel.location.PersonalActivity;
import com.telbevex.carmodel.model.RecommendEntity;
import com.telbevex.carmodel.service.wakeup.WakeupService;
import com.telbevex.carmodel.util.DateUtil;
import com.telbevex.carmodel.util.NotificationHelper;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.telbevex.carmodel.dialog.RemindDialogManager;
import com.telbevex.carmodel.recognition.IflyRecognizer;
import com.telbevex.carmodel.util.ScreenBrightness;
import java.net.URLEncoder;
import com.telbevex.carmodel.model.KeyValue;
import java.util.Iterator;
import java.util.Set;
import android.graphics.drawable.AnimationDrawable;
import com.telbevex.carmodel.model.ContactTransfer;
import com.telbevex.carmodel.model.HelpItems;
import com.telbevex.carmodel.model.TextListHolder;
import com.telbevex.carmodel.response.CommandParser;
import com.telbevex.carmodel.tts.TtsConstants;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "VoiceSearchActivity";

	/**
	 * Set to this activity in onCreate and returned by getInstance; createWindowView, appnameMemo,
	 * doPhoneSetting and the onClick text-send path use it as their Context, so they depend on
	 * onCreate having run first.
	 */
	static VoiceSearchActivity m_ins = null;

	/**
	 * Lifecycle marker written by onCreate, onStart, onResume, onPause, onStop and onDestroy.
	 * treatIntent compares it with "onCreate" to delay the microphone start by 2000 ms on a fresh
	 * launch and by 0 ms otherwise; it is null until onCreate runs, so that comparison depends on
	 * onCreate having set it.
	 */
	public static String mActivity_Status = null;

	private static final int ONE_DELETE = 1;
	private static final int TWO_DELETE = 2;
	private static final int ZERO_DELETE = 0;

	private static final int NEED_DELETE_TWO_ITEM = 2;
	private static final int NEED_DELETE_THREEE_ITEM = 3;

	// screen off timeout
	private static final String SCREEN_OFF_TIMEOUT = "screen_off_timeout";
	
	/**自带离线引擎*/
	private static final int TELBEVEX_ENGINE = 0;
	/**讯飞离线引擎*/
	private static final int IFLY_ENGINE = 1;
	private static final int USC_ENGINE = 2;
	
	/**
	 * These codes match the literal second arguments passed to VoiceConfirmCallback elsewhere in
	 * the class: 1 in findSmsView, 2 in findNavigationView, 3 in showCancelCall, 4 in
	 * findWeiboView and 5 for the add-contact and transfer-contact forms.
	 */
	private static final int SEND_SMS = 1;
	
	private static final int COMMON_BUTTON = 3;
	
	private static final int SNS = 4;
	
	private static final int CONTACT_ACTION = 5;
	
	private static final int NAVIGATION = 2;
	
	private static final int EDUCATION = 8;
	
	/**
	 * showWwView and wmViewVisiable compare their tag with this value: a match selects the
	 * Bluetooth hint and its own show counter, and any other tag, including SHOW_RECOGNIZE_VeIEW,
	 * selects the recognition hint.
	 */
	static int SHOW_BLUETOOTH_VIEW = 0;
	private static int SHOW_RECOGNIZE_VeIEW = 1;
	
	/**
	 * excelReceiverMusicStatusAction switches on the literal values 1 and 3, which equal
	 * MUSIC_STATUS_PLAY and MUSIC_STATUS_PAUSE; a status of 2 (stop) falls through to the default
	 * case and changes nothing.
	 */
	public static final int MUSIC_STATUS_STOP = 2;
	public static final int MUSIC_STATUS_PLAY = 1;
	public static final int MUSIC_STATUS_PAUSE = 3;
	
	public static boolean isRefreshFace = false;
	public static boolean isNeedShowEducation;

	private static int[] threeTips = { 2131493560, 2131493561, 2131493562 };

	private ImageView footSetting;
	ImageView footWakeup;
	private ImageView homepageImg;
	private ImageView mainMenuImg;
	private RelativeLayout mainMenuLayout;
	private LinearLayout m_bottomLayout;
	
	AlertBuilder confirmdialog;
	
	LoadingDialog  progress_dialog_get_lbs;// lbs定位
	private ProgressDialog  progress_dialog_check_speech_serv;// 检测讯飞语音服务
	LoadingDialog  progress_dialog_searchNearby;// lbs附近查询
	LoadingDialog progress_dialog_connectNet;// 连接网络
	private ProgressDialog progress_dialog_initShareData;// 分享数据初始化
	LoadingDialog initEngineDialog;// 初始化引擎
	
	/**
	 * These ids mirror the literal cases of onCreateDialog (1 location progress, 2 speech-service
	 * check, 3 nearby search, 4 network connect, 5 share data, 6 offline engine init); callers
	 * such as offlineReco, autoConnectNetWork and poiSearch pass the literals to showDialog rather
	 * than these names.
	 */
	private final int GET_LBS_DIALOG = 1;
	private final int CHECK_SPEECH_SERV_DIALOG = 2;
	private final int SEARCH_NEAR_BYKEYWORD = 3;
	private final int CONNECT_NETWORK = 4;
	private final int INIT_SHARE_DATA = 5;
	private final int INIT_OFFLINE_ENGINE = 6;
	/**
	 * Guards offlineReco so a second microphone press while the offline engine is still
	 * initialising neither shows dialog 6 again nor calls initEngine twice; dismissLoadingDialog
	 * clears it, but only when it actually dismisses a showing dialog.
	 */
	private boolean isInInitEngine = false;
	
	private WindowManager  m_WManager;
	private WindowManager.LayoutParams  m_WmParams;
	private TextCallback m_RecognizeState;
	
	private LinearLayout scrollLayout;
	public RelativeLayout introduceLayout;
	
	private View m_WmView;
	private LinearLayout m_WmLayoutBluetooth;
	private LinearLayout m_WmLayoutRecognize;
	TextView m_WmTextBluetooth;
	TextView m_WmTextRecognize;
	/**
	 * True while m_WmView is attached to the WindowManager; showWwView adds the view when false
	 * and only updates its layout when true, and hideWwView removes it and clears the flag unless
	 * a recognition session is running.
	 */
	private boolean m_IsWmShwo = false;
	
	public boolean isOpen = false;
	boolean isWakeUp_Command = false;
	
	private String grammarID = "";
	private boolean isNeedGrammar = false;
	
	
	/**
	 * Holds a command-type code: parseCommand overwrites it with CommonUtil2.getCommandType for
	 * every non ok/cancel command, while offlineRecognizeParse sets 1 for a call phrase or 2 for
	 * an SMS phrase and resets it to 0 when done.
	 */
	private int isNeedParseResult = TELBEVEX_ENGINE;
	/**
	 * One-shot skip switch: when false, parseResult discards the next result and sets it back to
	 * true, so clearing it suppresses exactly one result.
	 */
	private boolean isParseResult = true;
	private boolean isHelpStart = false;

	

	
	VoiceSearchScrollView  voiceSearchScrollview = null;
	
	TelephonyManager telephonyManager = null;
	
	String call_name_first = "";
	
	String chatContent = "";
	SharedPreferences m_Setting;
	
	BaseItem lastChatItem = null;
	ChatAdapter adapter = null;
	
	/**
	 * Preferences opened from AppConstants.settingsKey in onCreate; showWwView and mikeRecPressed
	 * reopen the same file when it is still null, so those two can run before onCreate has
	 * assigned it.
	 */
	public SharedPreferences settings = null; // 使用SharedPreferences保存信息
	/**
	 * Created in onCreate on the main thread; most command handlers post their work here, and
	 * mikeRecPressed creates a fresh Handler if it is still null.
	 */
	Handler mHandler = null;
	AudioManager localAudioManager = null;
	/**
	 * srid and scid are filled by localSearch from the "local" and "serv_phone" keys; poiSearch
	 * uses an empty or null scid to choose dialog 3 instead of dialog 1.
	 */
	String srid = "";
	String scid = "";
	
	int jokePage = 0;
	/**
	 * Accumulates ItemText entries across joke pages; showJokeView appends to it,
	 * deleteJokeViewItem replaces it with a fresh list when the joke row is removed, and onDestroy
	 * sets it to null.
	 */
	ArrayList jokeItems = null;
	/**
	 * One HistoryRecord per news page, appended by excelParseNews; its size decides whether a new
	 * news row is created or the existing one gets another page, and deleteNewsViewItem replaces
	 * it with an empty list.
	 */
	private ArrayList newsLists = new ArrayList();
	
	Context mContext = null;
	
	private PowerManager pm = null;
	/**
	 * Acquired at most once by acquireWakeLock; releaseWakeLock releases it and sets it back to
	 * null so a later acquire can create a new one, while onDestroy releases it without clearing
	 * the field.
	 */
	private PowerManager.WakeLock wakeLock = null;
	
	
	int[] snsStringIds = new int[] { 2131493653,
			2131493656, 2131493654 };
	WeiboSenderDelegate weiboContext = null;
	
	

	private LinearLayout menu_help;// 帮助
	private LinearLayout menu_clean;// 清空
    private LinearLayout menu_drivemode = null;
	private LinearLayout menu_feedback;// 评价
    

	BaseItem tempChatItem = null;
	BaseItem deleteChatItem = null;
	BaseItem getChatItem = null;
	private BaseItem deleteItem = null;
	BaseItem getResultChatItem = null;
	String getQuestionId = "";
	String m_strTmpQuestion = "";
	private String questionContent = "";
	Map answerMap = null;
	private int ding = 1;
	private int cai = 2;
	
	private boolean m_IsLocalTts = true;
	private ImageView maskImageView = null;
	
	private View chatview;
	private ScrollListView chatListView = null;
	
	ImageView microPhoneView = null;
	Drawable microPhoneViewDrawable;
	
	public boolean isStartAnimation = true;
	
	String recoMsg = "";
	String localMsg = "";
	
	String asr_txt = "";
	String origin = "";
	String destination = "";
	
	boolean  isSuggestRetry  = false;
	
	/**
	 * These callbacks are built once per activity so the same instance can later be passed to
	 * removeCallbacks: mikeRecPressed removes messagePrint and execReceiverFromJinJiaAction
	 * removes tubaDelayRunnable, which a fresh instance would not match.
	 */
	RecognizerCallback mYxzRecognizerListener = new RecognizeListener(this);
	
	LexiconListener lexiconListener = new LexiconUpdateListener(this);
	
	Runnable mRunnableEnterError = new EnterErrorRunnable(this);
	Runnable mRunnableWeather = new WeatherRunnable(this);
	Runnable mRunnableCall = new CallRunnable(this);
	Runnable mRunnableMoreCall = new MoreCallRunnable(this);
	Runnable mRunnableHotlineCall = new HotlineCallRunnable(this);
	Runnable messagePrint = new MessagePrintRunnable(this);
	Runnable tubaDelayRunnable = new TubaDelayRunnable(this);
	Runnable r_checkBaiduReturn = new CheckBaiduReturnRunnable(this);
	Runnable r_dissDialog = new DismissDialogRunnable(this);
	Runnable callRunnable = new PendingCallRunnable(this);

	private ContentObserver mContentNotifyObserver = new ContentNotifyObserver(this, new Handler());
	private YunzhishengRecognizer mYzxReconizer = null;
	SpeechRecognizer mIat;
	private StringBuilder m_IatSBuilder = null;
	/**
	 * Toggled by offlineReco between a started and a cancelled offline session; hideWwView leaves
	 * the floating hint attached while it is true.
	 */
	boolean m_IsStartRec = false;
	
	private boolean isAutoVoiceReco = false;
	private boolean isLockScreen = false;
	private KeyguardManager mKeyguardManager = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;

	boolean isRecord;
	
	private String recoNum;

	private EditText m_EditSpeechText;
	private Button m_BtnSendSpeechText;
	private Button m_BtnBackReco; 
	ImageView m_Btn_StartReco;
	private ScrollLayout m_ScrollEditLayout;
	private ScrollToScreenListener m_ScrollToScreenListener;
    private OnDoneListener m_TextSizeChange;
	/**
	 * onClick truncates typed text to this many characters before sending, so a 45-character entry
	 * is sent as its first 30 characters and anything of 30 or fewer goes unchanged.
	 */
	private int EDIT_TEXT_LIMIT_LENGTH = 30;

	private View m_RecFooterView;
	MikeFooterFragment mikeFooterFragment;
	private RecognizerLifecycle mikeStateListener = null;

	private View popupMoreMenuView; //总菜单视图
	private PopupWindow popupMoreMenuWindow;
	private int popupMoreMenuViewHight = 200;
	private ImageView moreMenuImageView = null;
	private TextView more_menu_iv_text = null;
	private ImageView shareImageView = null;
	private LinearLayout shareImageLayout = null;

	/**
	 * Counts commands dispatched by parseCommand's main branch; onResume and
	 * onConfigurationChanged reset it to 0, and setMicroPhoneAnimationStart only starts the
	 * microphone animation once it is non-zero.
	 */
	int first;
	/**
	 * 是否是第一次
	 */
	private boolean isFirst;
	private boolean isJumpIntent;
	private boolean isPort;
	

	int error_id;


    /**
     * 动态注册广播
     */
	private VoiceSearchActivity$MainActivityReceiver mainActivityReceiver = null;
	
	
	long startTime;
	/**
	 * Reused as a scratch delay: showCancelCall sets it to 3000 before scheduling callRunnable,
	 * and handleNavigationToMap and handleNavigationToMapByItem set it to 2000 before scheduling
	 * the navigation runnable.
	 */
	long delay = 2000L;
	int show_delay = 2500;
	long delay_search = 1000L;
	private long delay_wait = 0L;
	private long delay_scroll_wait = 1500L;
	
	boolean isCommodity = false;
	
	private boolean isFirstComing = false;
	

	public VoiceSearchHandler voiceSearchHandler = null;

    private boolean updateContacts;

	private long mExitTime;
	/**
	 * Time of the last back-key press that showed the exit toast; it starts at 0, so the first
	 * back press always lands in the toast branch of onKeyDown.
	 */
	private long exitTime;

    private boolean voiceCmd;
	

	private OnFinishedListener mSpeakIconChange = null;
	private ShowWebViewLayout webViewLayout = null;
	

	transient boolean isNeedInBth;
	private ToggleListener m_BluetoothConnObserver;
	
	private UrlImageLoader imageLoader;
	
	private String[] m_RegardsItems;
	private String m_RegardsString;// 问候语部分内容
	/**
	 * Greeting resource ids from CommonUtil2.pickRandomGreeting; initDatas draws again while the
	 * first element equals either of two fixed ids when the activity was launched with a non-zero
	 * "guide_main" extra.
	 */
	private int[] welcome;
	
	private int currentVol;
	private int maxVol;
	int vol;
	private int defaultimeout;
	int nowBrightnessValue;
	
	private int current_musicDuration;
	private int music_duration;
	private Intent playMusicIntent;
	List getMediaList;
	private LyricView mLyricView = null;
	
	private String moreCallStr;
	
	private Cursor contactCur = null;
	/**
	 * Maps a contact key to an integer index; parseResultPhoneIt turns a key into "num" plus that
	 * index and parseStringGetGrammar joins the keys with commas.
	 */
	private HashMap contactMaps = null; // 存放联系人
	
	ShowPictureJokeViewLayout picture_jokeview_layout = null;
	ShowPlayNewsLayout play_news_layout = null;
	private ConfirmNumberLayout confirm_number_layout = null;
	AddContactLayout add_contact_layout = null;
	SendSmsLayout sendSmsLayout = null;
	RouteNavigationLayout routeNavigation = null;
	SendWeiBoLayout sendWeiboLayout = null;
	
	String local_search_where = "";
	String eat_flag = "";
	String local_search_where_detial = "";
	String local_search_query_num = "";
	
	String callName = "";
	private String callMsg = "";
	SmsHandler smsHandler = null;
	private String[] speakArray = null;
	boolean is_confirm_dial = false;
	/**
	 * Reset to 0 by initDatas and by enterStateError after an error row is shown.
	 */
	private int session_status = 0;
	
	private LocationListener mLocationListener = null;
	
	String no_type = "";
	/**
	 * Either "call" or "send_sms" while a confirmation is pending; parseCommand routes "ok" and
	 * "cancel" to phone or sendSms by this value before it looks at the form flags.
	 */
	String command_type = "";
	/**
	 * getCallName and getCallNum hold the current call or SMS target; getDatas fills them from a
	 * desktop SMS reply, sendSmsContent and showCancelCall overwrite them, and resetCallInfo
	 * clears them back to empty strings.
	 */
	String getCallName = "";
	String getCallNum = "";
	String phoneNumber = "";
	private boolean isMoreCallContact = false;
	boolean isQueryContact = false;
	boolean isRouteNavigation = false;
	boolean isSendWeibo = false;
	boolean isWeatherVoice = false;
	/**
	 * 判断是否是短信桌面回复过来的
	 */
	private boolean sms_disktop_reply = false;
	boolean isNotContinuousReco = false;
	boolean isEducation = false;
	/**
	 * 需要说其他的
	 */
	private boolean need_speak_other = false;
	/**
	 * 短信内容（用于在命令发送大flag之前保存短信内容信息）
	 */
	String saveSmsContent = "";
	private String saveWeiboContent = "";
	private String helpStr = "";
	String helpVoiceStr = "";
	
	
	/**
	 * While true, addChatItem adds nothing, so every chat row requested during an SMS composition
	 * is dropped; colseSendSms clears it when it closes a visible SMS form.
	 */
	boolean isSendSms = false;
	boolean isNoCall = false;

	String lastResult ="";// m_lastCommand
	/**
	 * These fields keep references to rows that later code finds again by identity: deleteView
	 * removes them through indexOf, and addNextJokeView and addNextNewsView update their lists in
	 * place.
	 */
	BaseItem mHelpChatItemTop = null;
	private BaseItem mWebViewItem = null;
	private BaseItem mJokeViewItem = null;
	private BaseItem mNewsViewItem = null;
	private BaseItem mConfirmViewItem = null;
	private BaseItem mknowledgeItem = null;
	private BaseItem mSuggestListItem = null;
	private boolean isConfirmNumber = false;
	boolean isAddContact = false;
	private boolean isSendContact = false;
	/**
	 * Contact candidates from the most recent dealWithListPhoneRecord call; parseSelectCommand
	 * indexes into it when the user later picks a number.
	 */
	private ArrayList m_lastListContact = new ArrayList(); // 处理找联系人结果
	/**
	 * Parallel lists of map points and map items: parseSelectCommand reads the same index from
	 * both, so an entry added to one needs its counterpart at the same position in the other; a
	 * "navigation" command clears both before routeNavigation runs.
	 */
	ArrayList navigationPoint = new ArrayList();
	ArrayList navigationItem = new ArrayList();
	
	/**
	 * Names the command that produced the current candidate list ("call", "send_sms",
	 * "local_search" or "navigation"); parseSelectCommand and dealWithListPhoneRecord branch on it
	 * to decide what a later selection does.
	 */
	String m_lastCommand = "";
	
	
	/**
	 * A non-null wakeLock means an earlier call already holds one, so repeated calls do nothing
	 * until releaseWakeLock sets the field back to null.
	 */
	final void acquireWakeLock() {
		if (wakeLock == null) {
			pm = (PowerManager) getSystemService("power");
			// flag 6: keep the screen on, dimmed
			wakeLock = pm.newWakeLock(6, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}
	
	
	/**
	 * Appends the row to the adapter's backing list and refreshes the adapter, but does not
	 * scroll; the *Notify variants add notifyData for that. It returns false without adding when
	 * isSendSms is true, when the item is null or when the adapter has no list.
	 */
	final boolean addChatItem(BaseItem item) {
		boolean added = false;
		if (!isSendSms) {
			if (item != null && adapter.getItems() != null) {
				added = adapter.getItems().add(item);
				adapter.notifyDataSetChanged();
			}
		}
		
		return added;
	}
	
	/**增加反馈状态View*/
	final boolean addChatItem(String query, String value) {
		// Wraps the pair into a CommandSendActionC row with tag = query and id = value. Both
		// strings must be non-empty, so addChatItem("local", "") adds nothing and returns false,
		// which also keeps the speaking callers from speaking.
		boolean added = false;
		if (!isSendSms) {
			if (adapter.getItems() != null && FileUtils.isNonEmptyString(query)
					&& FileUtils.isNonEmptyString(value)) {
				BaseItem chatItem = new CommandSendActionC(this);
				chatItem.tag = query;
				chatItem.id = value;
				added = adapter.getItems().add(chatItem);
				adapter.notifyDataSetChanged();
			}
		}
		
		return added;
	}

	/**
	 * Scrolls to the new row through notifyData only when the row was actually added, so a call
	 * made while isSendSms is true changes neither the list nor the scroll position.
	 */
	final boolean addChatItemNotify(BaseItem item) {
		boolean added = addChatItem(item);
		if (added) {
			notifyData();
		}
		return added;
	}

	final boolean addChatItemNotify(String query, String value) {
		boolean added = addChatItem(query, value);
		if (added) {
			notifyData();
		}
		return added;
	}

	/**
	 * Speaks the row only when it was added and its needVoice flag is set; textVoice then speaks
	 * item.city if that is non-empty.
	 */
	final void addChatItemVoice(BaseItem item) {
		if (addChatItem(item)) {
			notifyData();
			if (item.needVoice) {
				textVoice(item);
			}
		}
	}

	/**
	 * Shows chatItem.city as a new CommandSendActionC row under the given tag and speaks chatItem
	 * itself; the added row is a new object, not chatItem.
	 */
	private boolean addChatItemVoice(String tag, BaseItem chatItem) {
		boolean succ;
		if (succ = addChatItem(tag, chatItem.city)) {
			textVoice(chatItem);
		}

		return succ;
	}

	/**
	 * Speaks value only when the row was added, so empty text or an open SMS form produces neither
	 * a row nor speech.
	 */
	private boolean addChatItemVoice(String tag, String value) {
		boolean succ;
		if (succ = addChatItem(tag, value)) {
			textVoice(value);
		}

		return succ;
	}

	/**
	 * Same as addChatItemVoice but scrolls with notifyData before speaking, and speaks only when
	 * both the add succeeded and needVoice is set.
	 */
	final void addChatItemVoiceNotify(BaseItem item) {
		if (addChatItemNotify(item) && item.needVoice) {
			textVoice(item);
		}
	}
	
	
	/**
	 * Shows the daily congratulation at most once per calendar day: "show" must be true and the
	 * user logged in, and the stored "open_date" is compared with today's "yyyy-MM-dd" string
	 * before today is written back.
	 */
	final void addCongratulationViewFirstOpenDay() {
		boolean show = settings.getBoolean("show", false);
		Log.d(TAG, "need:" + show);
		if (show && CommonUtil2.isLoggedIn(mContext)) {
			String openDate = settings.getString("open_date", null);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// A matching date means the view was already shown today; on any other day the new
			// date is committed before addCongratulationView runs, so a failure in that view is
			// not retried the same day.
			if (openDate != null && today.equals(openDate)) return;
			settings.edit().putString("open_date", today).commit();
			addCongratulationView(true);
		}
	}
	
	

	
	
	/**
	 * Memo handling runs later on the main thread through MemoResultTask rather than inside
	 * parseCommand.
	 */
	private void addMemo(String query) {
		mHandler.post(new MemoResultTask(this, query));
	}
	
	/**
	 * Gives the existing joke row the grown jokeItems list, resets the image loader and refreshes,
	 * then runs PictureJokeRunnable after 1000 ms. If the row is no longer in the list the lookup
	 * throws and the exception is ignored, so nothing changes.
	 */
	private void addNextJokeView() {
		try {
			int index = adapter.getItems().indexOf(mJokeViewItem);
			((BaseItem)adapter.getItems().get(index)).segments=jokeItems;
			imageLoader.reset();
			notifyData();
			mHandler.postDelayed(new PictureJokeRunnable(this), 1000);
		} catch (Exception e) {

		}
	}

	/**
	 * News counterpart of addNextJokeView: swaps in newsLists, resets ShowPlayNewsLayout's shared
	 * state and runs NewsLayoutRunnable after 100 ms; any exception is ignored.
	 */
	private void addNextNewsView() {
		try {
			int index = adapter.getItems().indexOf(mNewsViewItem);
			((BaseItem)adapter.getItems().get(index)).points=newsLists;
			imageLoader.reset();
			notifyData();
			ShowPlayNewsLayout.resetSomething();
			mHandler.postDelayed(new NewsLayoutRunnable(this), 100);
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * Adds an inactive user-side row tagged "back" showing the given text; it goes through
	 * addChatItem, so it is dropped while isSendSms is still true.
	 */
	private void addNoEducationItem(String query) {
		BaseItem item = new ActivityChatItemB(this);
		item.active = false;
		item.id = query;
		item.tag = "back";
		addChatItem(item);
	}
	
	
	/**添加文本到合适的View*/
	final void addRouteContent(String content) {
		// Writes recognized text into whichever endpoint field of the visible route form has
		// focus; with neither start nor end focused, or the form hidden, the text is discarded.
		if (FileUtils.isNonEmptyString(content) && routeNavigation != null
				&& isRouteNavigation) {
			if (routeNavigation.getVisibility() == View.VISIBLE) {
				if (routeNavigation.isStartFocused()) {
					routeNavigation.setStartPoint(content);
				} else if (routeNavigation.isEndFocused()) {
					routeNavigation.setEndPoint(content);
				}
			}
			
		}
	}


	@SuppressWarnings("unused")
	private void addScore(int offset) {
		// Starts from a score of 70 and a beat of 10.0 when nothing is stored. The beat rises by
		// 1.0 while the old score is 200 or less; above 200 it rises by 0.1 over 90, 0.2 over 70,
		// 0.5 over 50 and not at all otherwise. Example: score 250, beat 80 gives beat 80.2 and
		// score 250 + offset.
		int personScore = settings.getInt(AppConstants.personScoreKey, 70);
		float personbeat = settings.getFloat(AppConstants.personBeatKey, (float) 10.0);
		if (personScore > 200) {
			if (personbeat > 90) {
				personbeat = personbeat + (float) 0.1;
			} else if (personbeat > 70.0) {
				personbeat = personbeat + (float) 0.2;
			} else if (personbeat > 50.0) {
				personbeat = personbeat + (float) 0.5;
			}
		} else {
			personbeat = personbeat + (float) 1.0;
		}
		personScore += offset;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(AppConstants.personScoreKey, personScore);
		editor.putFloat(AppConstants.personBeatKey, personbeat);
		editor.commit();
	}

	/**
	 * Inflates with a null parent, so the layout's root layout parameters are not applied until
	 * the caller adds the view to a container, as getViews does.
	 */
	private View addView(int vid) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View item;
		item = inflater.inflate(vid, null);
		return item;

	}

	private void analytics() {
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		// Release builds start analytics. Debuggable builds instead stream logcat to telbevex.log
		// in the app directory.
		if (!CommonUtil2.isDebuggable()) {
			AnalyticsFactory.create().start(this);
		} else {
			String path = FileUtils.getAppDirectory();
			CommonUtil2.runShellCommand("logcat -f " + path + File.separator + "telbevex.log" + " &");
		}
		// The update check and analytics attach run in both builds; only the start call and the
		// logcat dump depend on the debuggable check above.
		UmengUpdateAgent.update(this);

		AnalyticsFactory.create().attach(this);

		// create provider
		ProviderFactory.createProvider();
	}

	/**
	 * Passes recognized text to the add-contact form when getViewFromList has delivered it; before
	 * that the text is dropped.
	 */
	private void appendAddContactContent(String append) {
		if (add_contact_layout != null) {
			add_contact_layout.setInputText(append);
		}
	}

	/**
	 * Replaces rather than appends: the confirm row's extraText becomes the new text and the list
	 * is refreshed so the row shows it.
	 */
	private void appendConfirmContent(String plusContent) {

		if (mConfirmViewItem != null) {
			mConfirmViewItem.extraText = plusContent;
			notifyData();
		}

	}

	final void appendEducationContent(String append) {

	}

	/**
	 * Appends only while the SMS form is visible, then re-reads the number and full content from
	 * the form so the spoken reminder includes the text just added.
	 */
	final void appendSmsContent(String append) {
		if (FileUtils.isNonEmptyString(append)) {
			if (sendSmsLayout != null && sendSmsLayout.getVisibility() == View.VISIBLE) {
				sendSmsLayout.appendText(append);
				// getSmsRemindStr decides between the generic reminder and a full read-back,
				// depending on the confirmation preference and whether content is present.
				textToNeedContinueVoice(getSmsRemindStr(sendSmsLayout.getPhoneNumber(), sendSmsLayout.getContent()));
			}
		}
	}

	/**
	 * Text goes into the Weibo form only while it is visible, and a short raw sound confirms it
	 * instead of speech.
	 */
	final void appendSnsContent(String append) {
		if (FileUtils.isNonEmptyString(append)) {

			if (sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE) {
				sendWeiboLayout.insertText(append);
				AudioPlayer.playRawAsync(VoiceSearchActivity.this, R.raw.ok);
			}
		}
	}

	/**
	 * The spoken name is echoed first; "close" deletes a lone memo directly, and other cases open
	 * MemoActivity.
	 */
	final void appnameMemo(String messageID, String name) {
		addChatItem("back", name);

		// With "close": no memos speaks none_memo, exactly one deletes it from the database and
		// cancels its alarm, and two or more fall back to opening MemoActivity so the user can
		// choose.
		if ("close".equals(messageID)) {

			MemoDatabase memoDB = new MemoDatabase(m_ins);
			List memoList = memoDB.getAllMemos();

			int count = 0;
			if (memoList != null) {
				count = memoList.size();
			}
			if (count == 0) {
				addChatItemVoiceNotify("local", getString(R.string.none_memo));
			} else if (1 == count && memoList != null) {
				MemoItem mItem = (MemoItem) memoList.get(0);
				int _memoId = mItem.id;
				if (memoDB.deleteMemo(_memoId)) {
					memoList.remove(0);
				}
				MemoListAdapter mAdapter = new MemoListAdapter(this, memoList);
				mAdapter.notifyDataSetChanged();
				RemindManager rm = new RemindManager(this, _memoId);
				rm.cancelAlarm();
				addChatItemVoiceNotify("local", getString(R.string.delete_memo_done));
			} else if (count > 1) {
				addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(R.string.open_memo, name, m_ins));
				VoiceApplication app = VoiceApplication.getInstance();
				app.setExitApp(false);

				Intent showMemoIntent = new Intent();
				showMemoIntent.setClass(this, MemoActivity.class);
				startActivity(showMemoIntent);
			}

		} else {
			addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(R.string.open_memo, name, m_ins));
			VoiceApplication app = VoiceApplication.getInstance();
			app.setExitApp(false);

			Intent showMemoIntent = new Intent();
			showMemoIntent.setClass(this, MemoActivity.class);
			startActivity(showMemoIntent);
		}
	}

	/**
	 * Browser searches run later on the main thread through BrowserSearchHandler.
	 */
	private void browserSearch(String search) {
		BrowserSearchHandler message = new BrowserSearchHandler(this, search);
		mHandler.post(message);
	}

	/**
	 * Removes the pending confirmation row saved in lastChatItem by showCancelCall, clears the
	 * stored call target and announces the cancellation.
	 */
	final void calcelCall() {
		if (lastChatItem != null) {
			deleteChatItemNotify(lastChatItem);
			lastChatItem = null;
		}

		resetCallInfo();
		addChatItemVoiceNotify("local", getString(R.string.cancel_call));

	}

	/**
	 * Drops the confirmation row before dialing and hands the number and name to the active call
	 * handler as a two-element array in that order.
	 */
	final synchronized void callPhone(String telnumber, String name) {
		if (lastChatItem != null) {
			deleteChatItemNotify(lastChatItem);
			lastChatItem = null;
		}

		CallHandlerFactory.getHandler().startCall(this, new String[] { telnumber, name });
	}
	
	private void cancelNotifyIcon() {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		mNotificationManager.cancel(2);
	}

	final void cancelSendEdcuationContent() {

	}

	/**
	 * Only acts while isSendSms is true. colseSendSms runs before the rows are added because
	 * addChatItem ignores everything while isSendSms is true; if the SMS form was not visible,
	 * colseSendSms leaves the flag set and both rows are dropped.
	 */
	final void cancelSendSms() {

		if (isSendSms) {
			saveSmsContent = "";
			colseSendSms();
			String content = getString(R.string.education_send_sms_exit);
			String localContent = getString(R.string.cancel_send_sms);
			addNoEducationItem(content);
			addChatItemVoiceNotify("local", localContent);
		}
	}

	/**
	 * Acts only while the Weibo form is visible: resets it, hides the form container, shows the
	 * chat list again, announces the cancel and clears isSendWeibo.
	 */
	final void cancelSendWeibo() {
		if (sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE) {
			sendWeiboLayout.reset();
			if (voiceSearchScrollview != null) {
				voiceSearchScrollview.setVisibility(View.GONE);
			}
			setChatListViewVisibility();
			addChatItemVoiceNotify("local", getString(R.string.cancel_sns));
			isSendWeibo = false;
		}
	}

	/**
	 * Waits for the application to report a city name, checking up to six times (counter 0 through
	 * 5) with a one-second sleep after each miss, so it can block the calling thread for about six
	 * seconds.
	 */
	final void checkLocation() {
		try {

			int isloorcount = 0;
			while (isloorcount <= 5) {
				if (FileUtils.isNonEmptyString(VoiceApplication.getInstance().getCityName())) {
					break;
				}
				new VoiceApplication();
				Thread.sleep(1000);
				isloorcount++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only when no contact flag has been stored; offline, it offers a dialog to turn
	 * networking on, and online a different prompt is shown. Only the offline dialog is
	 * non-cancelable.
	 */
	private void checkNetWork() {

		if (settings.getString(AppConstants.hasContactKey, "").equals("")) {
			if (!NetworkUtil2.isWifiOrAnyConnected(this)) {
				Activity activity = (Activity) this;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(2131493030));
				builder.setTitle(getString(2131493031));
				builder.setPositiveButton(getString(2131493119), new DisconnectedDialogConfirmListener(activity));
				builder.setNegativeButton(getString(2131493290), new DisconnectedDialogCancelListener(activity));
				builder.setCancelable(false);
				builder.create().show();
			} else {
				Activity activity = (Activity) this;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(2131493247));
				builder.setTitle(getString(2131493031));
				builder.setPositiveButton(getString(2131493291), new ConnectedDialogConfirmListener(activity));
				builder.setNegativeButton(getString(2131493290), new ConnectedDialogCancelListener(activity));
				builder.create().show();
			}
		}
	}

	private void checkPlayMusicStatus() {

	}

	/**
	 * Restores the screen-off timeout that onResume recorded in VoiceApplication.ScreenOffTime,
	 * then resets the form and shows the chat list again; all of this happens only when the SMS
	 * form is visible.
	 */
	private void colseSendSms() {

		if (sendSmsLayout != null && sendSmsLayout.getVisibility() == View.VISIBLE) {
			// onResume records the system timeout in ScreenOffTime, and this call puts that value
			// back.
			int locScreenOffTime = VoiceApplication.getInstance().ScreenOffTime;
			CommonUtil2.setScreenOffTimeout(mContext, locScreenOffTime);
			Log.d("kpl----->", "设置休眠时间    " + locScreenOffTime);
			sendSmsLayout.reset();
			if (voiceSearchScrollview != null) {
				voiceSearchScrollview.setVisibility(View.GONE);
			}
			setChatListViewVisibility();
			isSendSms = false;
		}
	}

	/**
	 * Mirror of cancelSendSms with success strings: the form closes first so isSendSms is false
	 * before the two rows are added.
	 */
	private void confirmSendSms() {
		if (isSendSms) {
			saveSmsContent = "";
			colseSendSms();
			String content = getString(R.string.education_send_sms_succode);
			String localContent = getString(R.string.send_sms_success);
			addNoEducationItem(content);
			addChatItemVoiceNotify("local", localContent);
		}
	}

	/**
	 * Turns Wi-Fi on only when CommonUtil2 reports the microphone on and Wi-Fi is not already
	 * connected; it never turns Wi-Fi off.
	 */
	final void connWifi() {
		boolean isMicOn = CommonUtil2.isMicOn();
		if (isMicOn && !NetworkUtil2.isWifiConnected(this)) {
			WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
			wifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * Confirm handler for the add-contact and transfer-contact forms; it stops TTS and clears the
	 * form's busy state first, then handles whichever of the two flags is set.
	 */
	final void contact_action_Ok() {
		TtsPlayer.release();

		if (add_contact_layout != null) {
			add_contact_layout.resetBusy();
		}

		String content;
		// The form's first field is the name and the second the number; if either is empty a toast
		// is shown and the method returns with isAddContact still true, so the form stays open.
		if (isAddContact) {
			String stringName = AddContactLayout.getStaticFirst();
			String stringPhoneNumber = AddContactLayout.getStaticSecond();

			// This check returns before the transfer branch below, so an empty add-contact form
			// also skips a pending transfer.
			if (stringName.length() == 0 || stringPhoneNumber.length() == 0) {
				ToastHelper2.getInstance(mContext).showMessage(mContext.getString(R.string.conatact_no_save));
				return;
			}
			deleteView("new_contact", true, 0);
			isAddContact = false;
			ContactManager2 cm = ContactManager2.getInstance();
			if (cm.addContact(mContext, stringName, stringPhoneNumber)) {
				addChatItemVoiceNotify("local", mContext.getString(R.string.add_contact_success));
			} else {
				addChatItemVoiceNotify("local", mContext.getString(R.string.add_contact_error));
			}
		}

		// For a transfer, the first field names the contact whose details are sent and the second
		// names the recipient; both are looked up by normalized pinyin.
		if (isSendContact) {
			String stringName = AddContactLayout.getStaticFirst();
			String stringPhoneNumber = AddContactLayout.getStaticSecond();

			if (stringName.length() == 0 || stringPhoneNumber.length() == 0) {
				ToastHelper2.getInstance(mContext).showMessage(mContext.getString(R.string.string_file_no_save));
				return;
			}

			deleteView("trans_contact", true, 0);
			isSendContact = false;

			ContactManager2 cm = ContactManager2.getInstance();

			// The first parseCallList result is formatted as the SMS text, and a null result for
			// either lookup reports which side was not found.
			ContactListHolder fromHolder = cm.parseCallList(cm.searchContactByPinyin(NameNormalizer.normalize(stringName, false), stringName, false, -1, true));

			cm = ContactManager2.getInstance();
			
			ContactListHolder toHolder = cm.parseCallList(cm.searchContactByPinyin(NameNormalizer.normalize(stringPhoneNumber, false), stringPhoneNumber, false, -1, true));

			if (fromHolder == null) {
				addChatItemVoiceNotify("local", mContext.getString(R.string.file_trans_error_contact_error));
			} else if (toHolder == null) {
				addChatItemVoiceNotify("local", mContext.getString(R.string.file_trans_error_contact_error_end));
			} else {
				
				SmsHelper sh = SmsHelper.getInstance();
				// The details of the from contact become the message body and are sent to every
				// number in the recipient holder's item list.
				content = sh.formatRecipients(fromHolder, mContext);
				
				sh = SmsHelper.getInstance();
				if (sh.sendSmsToAll(mContext, content, toHolder.getItems())) {
					addChatItemVoiceNotify("local", mContext.getString(R.string.file_trans_success));
				} else {
					addChatItemVoiceNotify("local", mContext.getString(R.string.file_trans_error));
				}
			}
		}
	}

	/**
	 * Cancel handler for the same two forms; when neither flag is set, content stays "" and the
	 * final call adds and speaks nothing.
	 */
	final void contact_action_cancel() {
		TtsPlayer.release();

		if (add_contact_layout != null) {
			add_contact_layout.resetBusy();
		}
		String content = "";

		if (isAddContact) {
			deleteView("new_contact", true, 0);
			isAddContact = false;
			content = mContext.getString(R.string.add_contact_cancel);
		}

		if (isSendContact) {
			deleteView("trans_contact", true, 0);
			isSendContact = false;
			content = mContext.getString(R.string.file_trans_cancel);
		}

		// A set isSendContact overrides the message of a set isAddContact, because its assignment
		// comes later.
		addChatItemVoiceNotify("local", content);
	}

	/**
	 * Builds the floating hint window once: system-alert type, not focusable and not touch-modal
	 * so touches outside pass to other windows, wrap-content sized, holding separate Bluetooth and
	 * recognition layouts that wmViewVisiable switches between.
	 */
	private void createWindowView() {
		// 获取WindowManager
		m_WManager = (WindowManager) m_ins.getApplicationContext().getSystemService("window");

		// 设置LayoutParams(全局变量）相关参数

		m_WmParams = new WindowManager.LayoutParams();
		m_WmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型,重要
		m_WmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不能抢占聚焦点

		m_WmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		m_WmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		m_WmParams.format = 1;

		LayoutInflater inflater = LayoutInflater.from(m_ins);
		m_WmView = inflater.inflate(R.layout.floatwindow, null);

		m_WmLayoutBluetooth = (LinearLayout) m_WmView.findViewById(R.id.floatwindow_bluetooth_lay);
		m_WmLayoutRecognize = (LinearLayout) m_WmView.findViewById(R.id.floatwindow_recognize_lay);

		m_WmTextBluetooth = (TextView) m_WmView.findViewById(R.id.textview_bluetooth);
		m_WmTextRecognize = (TextView) m_WmView.findViewById(R.id.textview_recognize);
	}

	private boolean deleteAddContactViewItem(boolean hidePrompt) {
		deleteView(mNewsViewItem, hidePrompt, 0);

		return true;
	}

	/**
	 * Removes by object identity and refreshes the adapter without scrolling; returns false when
	 * the row was not present or the list or value is null.
	 */
	private boolean deleteChatItem(BaseItem value) {

		boolean result = false;
		if (adapter.getItems() != null && value != null) {
			result = adapter.getItems().remove(value);
			adapter.notifyDataSetChanged();
		}
		return result;
	}

	final void deleteChatItemNotify(BaseItem value) {
		if (value != null) {
			if (deleteChatItem(value)) {
				notifyData();
			}
		}
	}

	/**
	 * Removes the confirm row together with the two rows before it, the prompt added by
	 * showConfirmNubmerLayout and the one before that, but only when its index is above 2.
	 * Example: index 6 removes rows 6, 5 and 4, highest first so the lower indices do not shift.
	 */
	final boolean deleteConfirmViewItem() {

		boolean result = false;
		if (adapter.getItems() != null && mConfirmViewItem != null) {
			int index = adapter.getItems().indexOf(mConfirmViewItem);
			// Indices 0 to 2 are never removed here, matching deleteView's rule that the first
			// three rows stay.
			if (index > 2) {
				adapter.getItems().remove(index);
				adapter.getItems().remove(index - 1);
				adapter.getItems().remove(index - 2);
				adapter.notifyDataSetChanged();

				VoiceApplication app = VoiceApplication.getInstance();
				app.resetAsr();

				isConfirmNumber = false;
			}
			// true is returned whenever mConfirmViewItem is non-null, even when nothing was
			// removed and isConfirmNumber is still set.
			result = true;

		}
		return result;
	}

	/**
	 * pre_delete 1 also removes the row just before the joke row; jokeItems is replaced only when
	 * deleteView reports success, which requires hidePrompt to be true.
	 */
	final boolean deleteJokeViewItem(boolean hidePrompt) {

		if (deleteView(mJokeViewItem, hidePrompt, 1)) {
			if (jokeItems != null) {
				jokeItems.clear();
				jokeItems = null;
			}
			jokeItems = new ArrayList();
		}
		return true;
	}

	/**
	 * Speech and media stop only when the knowledge row reference is set, since deleteView returns
	 * false for a null row.
	 */
	final boolean deleteKnowledgeItem() {
		if (deleteView(mknowledgeItem, true, 0)) {
			stopSpeakAndMedia();
		}
		return true;
	}

	private boolean deleteNeedDeleteViewItem() {
		boolean result = false;
		// iterate over a copy, deleteView removes entries from the adapter's list
		for (BaseItem item : new ArrayList<BaseItem>((Vector<BaseItem>) adapter.getItems())) {
			// Pinned rows are the long knowledge answers marked by parseKnowledgeResult; deleting
			// one also drops every row after it.
			if (item.pinned) {
				deleteView(item, true, 0);
				result = true;
			}
		}
		return result;
	}

	final boolean deleteNewsViewItem(boolean hidePrompt) {

		if (deleteView(mNewsViewItem, hidePrompt, 1)) {
			newsLists.clear();
			newsLists = null;
			newsLists = new ArrayList();
		}

		return true;
	}

	final boolean deleteSuggestListViewItem(boolean hidePrompt) {
		deleteView(mSuggestListItem, hidePrompt, 0);
		return true;
	}

	/**
	 * Truncates the chat from a given row: it removes every row after the target, the target
	 * itself, and pre_delete further rows before it, while rows 0 to 2 are kept. Returns true
	 * whenever hidePrompt is true and the target is non-null, even if the target was not in the
	 * list.
	 */
	private boolean deleteView(Object view, boolean hidePrompt, int pre_delete) {

		if (adapter.getItems() != null && view != null && hidePrompt) {
			int index = adapter.getItems().indexOf(view);

			// counts is how many rows follow the target; with 10 rows and the target at 5, counts
			// = 10 - 5 - 1 = 4, so rows 9, 8, 7 and 6 go first, then rows 5 and 4 for pre_delete
			// 1, leaving rows 0 to 3.
			int counts = adapter.getItems().size() - index - 1;

			// A target that is missing gives indexOf -1 and a target among the first three rows
			// gives 0 to 2; neither passes this test, so nothing is removed in those cases.
			if (index > 2) {
				if (counts > 0) {
					for (int i = counts; i > 0; i--) {
						adapter.getItems().remove(index + i);
					}
				}
				// The descending removal above keeps index valid, so these removals take the
				// target and then the rows before it.
				if (pre_delete >= 0) {
					for (int i = 0; i <= pre_delete; i++) {
						adapter.getItems().remove(index - i);
					}
				}

				// The web row uses the position one above its index when clearing the adapter's
				// shown-position mark; other rows use their own index.
				if (view.equals(mWebViewItem)) {
					adapter.removeShownPosition(index - 1);
				} else {
					adapter.removeShownPosition(index);
				}

				adapter.notifyDataSetChanged();
			}

			// The return value reports that the call was accepted, not that rows were removed.
			return true;

		}
		return false;
	}

	/**
	 * Tag-based version of the truncation above: it targets the last row whose tag equals value
	 * and applies the same index > 2 rule, after-row removal and pre_count rule.
	 */
	private boolean deleteView(String value, boolean hidePrompt, int pre_count) {
		if (adapter.getItems() != null && value != null) {
			if (hidePrompt) {
				BaseItem dust = null;
				// The loop does not break, so when several rows share the tag the last one wins,
				// which is the most recent row.
				for (BaseItem item : (Vector<BaseItem>) adapter.getItems()) {
					if (item.tag.equals(value)) {
						dust = item;
					}
				}

				if (dust != null) {
					final int index = adapter.getItems().indexOf(dust);
					final int after_suffix = adapter.getItems().size() - index - 1;

					// Example: 8 rows with the tagged row at 4 and pre_count 0 gives after_suffix
					// 3, so rows 7, 6, 5 and then 4 are removed.
					if (index > 2) {
						if (after_suffix > 0) {
							for (int i = after_suffix; i > 0; i--) {
								adapter.getItems().remove(index + i);
							}
						}
						if (pre_count >= 0) {
							for (int i = 0; i <= pre_count; i++) {
								adapter.getItems().remove(index - i);
							}
						}
						// A "url" tag clears the shown-position mark one above the index, matching
						// the object-based version's handling of mWebViewItem.
						if (value.equals("url")) {
							adapter.removeShownPosition(index - 1);
						} else {
							adapter.removeShownPosition(index);
						}

						adapter.notifyDataSetChanged();
					}
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * The web view's contents are cleared only after its row is removed; any exception is logged
	 * through analytics rather than thrown.
	 */
	final boolean deleteWebViewItem() {
		try {
			if (deleteView(mWebViewItem, true, 0)) {
				webViewLayout.clearWebView();
			}
		} catch (Exception e) {
			AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		return true;

	}

	/**
	 * Pairs with offlineReco: clearing isInInitEngine here lets the next microphone press start
	 * initialisation again.
	 */
	final void dismissLoadingDialog() {
		if (initEngineDialog != null && initEngineDialog.isShowing()) {
			initEngineDialog.dismiss();
			isInInitEngine = false;
		}

	}

	/**
	 * Shows the error text without speaking it and resets session_status.
	 */
	final void enterStateError(int stringId) {
		addChatItemNotify("local", getString(stringId));
		session_status = 0;
	}

	/**
	 * Notifies FloatService only when floating is enabled globally and the application's floating
	 * flag is set; onStop calls this on every stop.
	 */
	private void exitMainActivity() {
		if (CommonUtil2.isFloatingEnabled()) {

			VoiceApplication app = VoiceApplication.getInstance();

			if (app.getFloating()) {
				Intent floatIntent = new Intent();
				floatIntent.setClass(VoiceSearchActivity.this, FloatService.class);
				floatIntent.putExtra("operating", "exit_main_activity");
				startService(floatIntent);
			}
		}

	}

	/**
	 * Requires chatview to be inflated; the form starts hidden and reports through
	 * VoiceConfirmCallback code 2.
	 */
	private void findNavigationView() {
		routeNavigation = (RouteNavigationLayout) chatview.findViewById(R.id.route_navigation);
		routeNavigation.noOp();
		routeNavigation.setListener(new VoiceConfirmCallback(this, 2));
		routeNavigation.setVisibility(View.GONE);
	}

	private void findPlayMusicView() {

	}
	
	/**
	 * 获取单例方法
	 */
	public static VoiceSearchActivity getInstance() {
		return m_ins;
	}

	
	/**
	 * Requires chatview; the SMS form starts hidden and reports through VoiceConfirmCallback code
	 * 1.
	 */
	private void findSmsView() {
		sendSmsLayout = (SendSmsLayout) chatview
				.findViewById(R.id.send_sms_layout);
		sendSmsLayout.setCallback(new VoiceConfirmCallback(this, 1));
		sendSmsLayout.setVisibility(View.GONE);
	}

	

	


	/**
	 * Requires chatview; the Weibo form starts hidden and reports through VoiceConfirmCallback
	 * code 4.
	 */
	private void findWeiboView() {
		sendWeiboLayout = (SendWeiBoLayout) chatview
				.findViewById(R.id.send_weibo_layout);
		sendWeiboLayout.setListener(new VoiceConfirmCallback(this, 4));
		sendWeiboLayout.setVisibility(View.GONE);
	}

	private void footerSign(int last_mSelectedListPos) {
	}

	/**
	 * Game commands run later on the main thread through AsrReplyRunnable.
	 */
	private void gameCommand(String jsonStr) {
		mHandler.post(new AsrReplyRunnable(this, jsonStr));
	}

	/**
	 * Must run after getViews has inflated chatview; it locates the list and the form scroll view,
	 * then wires the three embedded forms.
	 */
	private void getChatView() {
		chatListView = (ScrollListView) chatview
				.findViewById(R.id.chat_list_info);
		voiceSearchScrollview = (VoiceSearchScrollView) chatview
				.findViewById(R.id.voice_search_scrollview);
		findSmsView();
		findNavigationView();
		findWeiboView();
	}

	/**
	 * A null intent or empty extras clear sms_disktop_reply; when the flag is true the SMS form
	 * opens immediately through initSendSms with the stored target.
	 */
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
					// getCallName keeps its earlier value (at first "") when this flag is false.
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

	/**
	 * Trims a spoken place name into a search category: "餐馆" maps to "美食", and a trailing "馆", "厅"
	 * or "店" is cut, except for the exact words "茶馆" and "茶餐厅". Example: "咖啡馆" becomes "咖啡", while
	 * "茶馆" stays as is.
	 */
	final String getDpCategory() {
		String str = callName;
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

	/**
	 * Downloads and decodes an image synchronously on the calling thread; an IOException is
	 * printed and null returned.
	 */
	public static Drawable getDrawable(String urlStr) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			InputStream is = conn.getInputStream();
			Drawable d = BitmapDrawable.createFromStream(is, null);
			is.close();
			return d;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressLint("NewApi")
	private void getFooterView() {
	}

	/**
	 * Handles a result forwarded from the floating window: a non-empty "float_result" either opens
	 * an app (when "more_app_code" is true) or goes to parseResult with isAuto true; both paths
	 * clear the floating-pressed flag first.
	 */
	private void getIntentResult() {
		Intent intent = getIntent();
		if (intent != null) {
			String floatResult = intent.getStringExtra("float_result");
			if (FileUtils.isNonEmptyString(floatResult)) {
				// isAuto true makes parseResult also remove the news and joke rows before
				// interpreting the result.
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
		// A delay of 0.5 starts each list child half an animation duration after the previous one,
		// so rows appear in sequence.
		return new LayoutAnimationController(set, 0.5f);
	}

	/**
	 * Builds one "music" row whose children are unchecked entries carrying each song's title and
	 * path; it returns null for a null or empty list.
	 */
	final BaseItem getMusicList(List list) {
		if (list != null && list.size() > 0) {
			int size = list.size();
			BaseItem musicItem = new MusicChatItem(this);
			musicItem.tag = "music";
			musicItem.type = "music";
			musicItem.title = getResources().getString(2131493501);
			musicItem.children = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				MusicEntity music = (MusicEntity) getMediaList.get(i);
				ChatSubItem subItem = new ChatSubItem();
				subItem.checked = false;
				subItem.title = music.title;
				subItem.content = music.path;
				musicItem.children.add(subItem);
			}
			return musicItem;
		}
		return null;
	}

	private void getNextJokeMessages() {
	}

	/**
	 * Weather handling runs on CommonUtil2's thread pool instead of mHandler.
	 */
	private void getWeather(String jsonStr) {
		CommonUtil2.threadPool.execute(new WeatherTask(this, jsonStr));
	}

	/**
	 * Looks for a launcher favorites row whose title equals this app's label; below API level 8
	 * the older launcher authority is queried. Any exception, such as a launcher without this
	 * provider, leaves the result false.
	 */
	public static boolean hasShortcut(Context context) {
		boolean result = false;
		try {
			final PackageManager mPackageManager = context.getPackageManager();
			ApplicationInfo info;
			info = mPackageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String title = mPackageManager.getApplicationLabel(info).toString();
			String uri = "content://com.android.launcher2.settings/favorites?notify=true";
			// SDK_INT 8 is the first level that uses the launcher2 authority in this check.
			if (Build.VERSION.SDK_INT < 8) {
				uri = "content://com.android.launcher.settings/favorites?notify=true";
			}
			Uri CONTENT_URI = Uri.parse(uri);
			Cursor c = context.getContentResolver().query(CONTENT_URI, null,
					"title=?", new String[] { title }, null);
			if (c != null && c.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {			
		}

		return result;
	}

	/**
	 * Removes the floating hint only when it is attached and no recognition session is running, so
	 * a hint shown during recognition stays until the session ends.
	 */
	final void hideWwView() {
		if (m_WManager != null && m_WmView != null) {
			if (m_IsWmShwo && !m_IsStartRec) {
				m_WManager.removeView(m_WmView);
				m_IsWmShwo = false;
			}
		}

	}

	/**
	 * Hotline lookups run later on the main thread through HotlineListTask.
	 */
	private void hotlineCall(String json) {
		mHandler.post(new HotlineListTask(this, json));
	}

	/**
	 * Detects the first launch by "app_first_start" being 0, sets the first-run greeting and, on a
	 * guide launch, picks a TTS voice from the saved face; initFirstSharedPreferencesData then
	 * writes 1 so this branch runs once. Phone settings, the noise word list and the lexicon load
	 * run on every call.
	 */
	final void initDatasInBack() {
		int isFirst = settings.getInt("app_first_start", 0);
		if (isFirst == 0) {
			this.isFirst = true;
			helpStr = "你好，我是快说。请点击话筒，然后参照下面的示例和我说话：";
			helpVoiceStr = "你好，我是快说。请点击话筒，然后参照下面的示例和我说话：";
			SharedPreferences.Editor edit = settings.edit();
			Intent intent = getIntent();
			int int1 = intent.getIntExtra("guide_main", 0);
			// The voice choice applies only when launched with a non-zero "guide_main" extra.
			if (int1 != 0) {
				try {
					int faceInt = Integer
							.parseInt(settings.getString("face", "0"));
					int voiceSex = settings
							.getInt(AppConstants.voiceIflyPersonKey, 0);
					// Face 0, 1 and 2 select the voice prefixes "vixq", "vixf" and "vixx"; a
					// prefix missing from voicePrefixes stores -1, and any other face keeps the
					// previously saved voice.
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
			// This writes app_first_start = 1, so later launches take the else branch and set
			// isFirst false.
			initFirstSharedPreferencesData();
		} else {
			this.isFirst = false;
		}

		CommonUtil2.initPhoneSettings(mContext);

		CommonUtil2.runInBackground(this, "words_noise.txt");

		Runnable lexiconRunnable = new LexiconRunnable(this);
		CommonUtil2.threadPool.execute(lexiconRunnable);

	}

	/**
	 * Must run after initMoreMenuView has looked up the four menu rows; showWindow calls them in
	 * that order.
	 */
	private void initMoreMenuListener() {
		menu_help.setOnClickListener(this);
		menu_clean.setOnClickListener(this);
		menu_feedback.setOnClickListener(this);
		menu_drivemode.setOnClickListener(this);
	}

	/**
	 * Looks up the menu rows inside the inflated popup view rather than the activity layout.
	 */
	private void initMoreMenuView(View view) {
		menu_help = (LinearLayout) view.findViewById(R.id.menu_help);
		menu_clean = (LinearLayout) view.findViewById(R.id.menu_clean);
		menu_feedback = (LinearLayout) view.findViewById(R.id.menu_feedback);
		menu_drivemode = (LinearLayout) view.findViewById(R.id.menu_drivemode);
	}

	/**
	 * Rebuilds a send_sms command from the stored target plus saveSmsContent and feeds it to
	 * sendSms, then clears the desktop-reply flag so the same reply does not open the form again.
	 */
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
			this.sms_disktop_reply = false;
		} catch (Exception e) {
			AnalyticsFactory
					.create()
					.reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
							CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * Plans the welcome speech: nothing is spoken after a floating-window press, with no help
	 * text, or while music plays; a pending need_speak_other is consumed once instead.
	 */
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
				// getCallName starts as "", so trim() throws only after a desktop reply without
				// a call name stored null in it.
				if (this.sms_disktop_reply || getCallName.trim().length() > 0
						|| this.isAutoVoiceReco || TtsPlayer.isPlaying()
						|| getIntent().getAction() != null
						&& (getIntent().getAction().equals("WAKEUP_COMMAND")
								|| getIntent().getAction().equals(
										"android.intent.action.VOICE_COMMAND"))) {
				} else {
					// The bong prompt runs after 3 s only when no SMS reply, call target,
					// automatic recognition, ongoing TTS or wake-up/voice-command launch is in
					// progress.
					mHandler.postDelayed(new BongIntentRunnable(this), 3000L);
				}
			}

		}
	}

	/**
	 * 判断返回String
	 */
	private String judgeStr() {
		// Returns the stored user name followed by the regards text, or helpStr when no name is
		// stored.
		String myName = CommonUtil2.getMyName(this.mContext);
		return FileUtils.isNonEmptyString(myName) ? myName + this.m_RegardsString
				: helpStr;
	}

	/**
	 * Stops the daemon, floating and all TTS services and removes the notification before killing
	 * the process, so none of those services keep running after exit.
	 */
	private void killProcess() {
		stopService(new Intent(this, DaemonService.class));
		stopService(new Intent(this, FloatService.class));
		stopService(new Intent(this, TextToSpeechService.class));
		stopService(new Intent(this, TextToSpeechServiceNet.class));
		stopService(new Intent(this, TextToSpeechServiceLocal.class));
		stopService(new Intent(this, TextToSpeechServiceIFly.class));
		stopService(new Intent(this, TextToSpeechServiceSnda.class));
		cancelNotifyIcon();

		int myPid = android.os.Process.myPid();
		android.os.Process.killProcess(myPid);
		System.exit(0);
	}

	/**
	 * App-specific commands run later on the main thread through AppCommandHandler.
	 */
	private void telbevexFuncCommand(String jsonStr) {
		mHandler.post(new AppCommandHandler(this, jsonStr));
	}

	/**
	 * Reads a local_search command. With "query_num" present, "local_name" becomes the detail;
	 * otherwise the recognized text does and query_num is reset to "". An open form then receives
	 * the text; otherwise the service name becomes callName and poiSearch starts the lookup.
	 */
	private void localSearch(String local_result) {
		try {
			String asr_txt="";
			String serv_name="", eat_flag = "";
			lastResult = local_result;
			JSONObject json = new JSONObject(local_result);
			// parseStrGetLocal_searchJson always sets query_num to "ok", so commands it builds
			// take this branch and the place name becomes the detail.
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
			
			// Same form priority as writeToBackLayout for these four flags: SMS, then route, then
			// Weibo, then education.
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
				boolean isLocaing = FileUtils.isNonEmptyString(asr_txt);
				if (isLocaing) {
					String str = getString(R.string.voice_finding);
					addChatItem("back", asr_txt);
					addChatItemVoiceNotify("local", str);
					
				}
				// Runs after callName and eat_flag are set because getDpCategory and the nearby
				// search read them.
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
		// Posts LoginSelectRunnable, then, for type 0, 1 or 2, builds the matching pending share
		// task with the current bind state, the share text and temp.png if it exists. Any other
		// type posts the runnable and sends nothing.
		boolean bindSina = VoiceApplication.getInstance().getIsBindSina();
		boolean bindTencent = VoiceApplication.getInstance().getIsBindTencent();
		boolean bindRenren = VoiceApplication.getInstance().getIsBindRenren();
		if (mHandler != null)
			mHandler.post(new LoginSelectRunnable(this));

		String context_weibo = getString(R.string.telbevex_app_name_about,
				CommonUtil2.getShareUrl(VoiceApplication.getInstance()));
		File image_temp = new File(AppConstants.appStoragePath, "temp.png");
		String path_image = null;
		if (image_temp.exists()) {
			path_image = image_temp.getAbsolutePath();
		}

		// Each branch resets WeiboSender's static flags to enabled = false, pending = false and
		// done = true before sending.
		switch (type) {
		case 0:
			this.weiboContext = new PendingSearchTaskA(this, bindSina,
					context_weibo, path_image);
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

	/**
	 * Decides whether to install the launcher shortcut. CommonUtil2.createDesktopShortcut runs
	 * unconditionally; the broadcast below goes out only on a first start without an existing
	 * shortcut, or when upgrading across the fixed version threshold.
	 */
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
		// Upgrading from below the threshold to at or above it: an existing shortcut gets an
		// uninstall broadcast and is then reinstalled below; without one, a non-first start
		// returns. The new version code is stored in both cases that continue.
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
				settings.edit().putInt("VERSION_CODE", curVersionCode).commit();
			} else {
				if (installed || !isFirstStart) {
					return;
				}
			}
		} else {
			// Outside an upgrade, a shortcut is added only on a first start when none exists.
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
		// "isFirstStart" becomes false only after the install broadcast, so launches that return
		// early keep it true.
		sendBroadcast(shortcutIntent);
		editor.putBoolean("isFirstStart", false);
		editor.commit();
	}

	/**
	 * Music searches run on CommonUtil2's thread pool.
	 */
	private void musicCommand(String jsonStr) {
		Runnable musicCommandRunnable = new MusicCommandRunnable(this, jsonStr);
		CommonUtil2.threadPool.execute(musicCommandRunnable);
	}

	/**
	 * Refreshes the adapter, jumps to the last row and then scrolls the list by a fixed pixel
	 * offset chosen by the last row's tag; rows with other tags get no extra offset.
	 */
	final void notifyData() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (adapter.getItems() != null && adapter.getItems().size() > 0
					&& chatListView != null) {
				chatListView.setSelection(adapter.getCount());
				BaseItem lastItem = (BaseItem) adapter.getItems().get(
						adapter.getItems().size() - 1);
				// The switch on a String tag throws if the last row's tag is null.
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

    
    /**
     * Without a ready engine, the first press shows dialog 6, schedules
     * DismissEngineDialogRunnable after 30 s and starts initialisation; later presses do nothing
     * until dismissLoadingDialog clears isInInitEngine. With a ready engine each press toggles a
     * session.
     */
    private void offlineReco(boolean haveAdvice) {
    	if(m_IsStartRec == true){
    		Log.d("VoiceSearchActivity", "m_IsStartRec is true");
    	}else{
    		Log.d("VoiceSearchActivity", "m_IsStartRec is false");
    	}
        // The readiness check comes first, so a press during initialisation never starts or
        // cancels a session.
        if ((!OfflineRecognizer.getInstance(this).isEngineReady())) {
            if (!isInInitEngine) {
                isInInitEngine = true;
                showDialog(6);
                //延迟初始化超时，并初始化离线识别引擎
                mHandler.postDelayed(new DismissEngineDialogRunnable(this), 30000);
                OfflineRecognizer.getInstance(this).initEngine();
            }
        } else {
            stopSpeakAndMedia();
            // A second press while a session runs cancels it and releases the microphone listener;
            // the first press starts it and checks the audio route 100 ms later.
            if (m_IsStartRec == true) {
                m_IsStartRec = false;
    			OfflineRecognizer.getInstance(this).cancel();
    			mikeStateListener.release();
            } else {
                m_IsStartRec = true;
    			mikeStateListener.start();
            	mHandler.postDelayed(new AudioRouteCheckRunnable(this), 100);
            }
        }
    }
	
	/**
	 * Posts OpenAppTask with the command JSON; the other two arguments are not passed on.
	 */
	final void openApp(String stringId, String stringId2, boolean isHelpApp) {
		mHandler.post(new OpenAppTask(this, stringId));
	}
	
    /**
     * Opens a named Settings activity by explicit component for result; any failure to resolve or
     * start it is ignored.
     */
    private void openPhoneSetting(String settingName, int resultCode) {
        try{
    		Intent Phone_setting_intent = new Intent("/");
    		Phone_setting_intent.setComponent(new ComponentName("com.android.settings", settingName));
    		Phone_setting_intent.setAction("android.intent.action.VIEW");
    		startActivityForResult(Phone_setting_intent, resultCode);
        }catch (Exception e) {
        }
    }
    
	final void openWebsite(String url) {
        if(!url.startsWith("http") && !url.startsWith("https")) {
        		url = "http://" + url;
        }
        showWebView(url, null);
	}
    
    /**
     * Calculator commands run later on the main thread through CalcCommandHandler.
     */
    private void operationCommand(String result) {
    	mHandler.post(new CalcCommandHandler(this, result));
    }
	
    /**
     * Dispatches one server command. resetData runs first so the previous local search does not
     * leak in; "ok" and "cancel" are routed to whichever confirmation is pending, and every other
     * command is sent by name to its handler.
     */
    final void parseCommand(String result) {
    	resetData();
    	Log.d("mjh----->", "Result:  " + result);
        JSONObject jobj = null;
        String quest;
        
        try {
            jobj = new JSONObject(result);
            
            if (!jobj.isNull("asr_txt")) {
                quest = jobj.getString("asr_txt");
            } else {
                quest = "";
            }
            
            // A missing "command" key throws here and the catch reports it, so no branch runs.
            String command = jobj.getString("command");
            // For "ok", a pending call confirmation (command_type "call") wins over any open form;
            // the forms are then tried in a fixed order, and only when none is open and the text
            // equals the "back" string is the text echoed as a row.
            if ("ok".equals(command)) {
            	String back = getString(R.string.info_back);
            	// command_type is set by sendSmsContent, parseSelectCommand and sendSms, so a call
            	// confirmation can still be pending when an SMS form opens.
            	if ("call".equals(command_type)) {
            		phone(result);
            	} else if (isSendSms) {
            		sendSms(result);
            	} else if (isSendWeibo) {
            		snsCommand(result);
            	} else if (isEducation) {
            		sendEdcuationContent();
            	} else if (isConfirmNumber) {
            		if (null != confirm_number_layout) {
            			confirm_number_layout.submitCurrent();
            		}
            	} else if (isAddContact) {
            		new VoiceConfirmCallback(this, 5).onConfirm();
            	} else if (quest.equals(back)) {
            		addChatItemNotify("back", quest);
            	}
            } else if ("cancel".equals(command)) {
            	String cancel = getString(R.string.info_cancel);
            	if ("call".equals(command_type)) {
            		phone(result);
            	} else if ("send_sms".equals(command_type)) {
        			sendSms(result);
            	} else if (isSendWeibo) {
            		snsCommand(result);
            	} else if (isEducation) {
            		cancelSendEdcuationContent();
            	} else if (isConfirmNumber) {
            		if (null != confirm_number_layout) {
            			ConfirmNumberLayout.cancelNumber();
            		}
            	}  else if (isAddContact) {
            		new VoiceConfirmCallback(this, 5).onCancel();
            	} else if (quest.equals(cancel)) {
            		addChatItemNotify("back", quest);
            		if (null != confirm_number_layout) {
            			ConfirmNumberLayout.cancelNumber();
            		}
            	}
            } else {
                // Every non ok/cancel command first updates isNeedParseResult; the broadcast below
                // goes out only when the call handler is inactive, the channel check passes and
                // the command is neither navigation nor call.
                isNeedParseResult = CommonUtil2.getCommandType(result);
                
                //导航和打电话以外的命令，把识别文本广播给HDSC
                if (!CallHandlerFactory.getHandler().isActive() &&
                		ChannelConfig.isHdscChannel() && 
                		!command.equals("navigation") && !command.equals("call")) {
                	sendBroadcastHDSC(quest);
                }
                
                if ("talk".equals(command)) {
                	VoiceApplication.getInstance().setShouldSpeak(true);
                    talk(result);
                } else if ("servicetel".equals(command)) {
                    parseCallNumber(result);
                } else if (isSendSms) {
                	if (!"talk".equals(command)) {
                    	VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
                    	return;
                	}
                } else if ("call".equals(command)) {
                    	if (localAudioManager.isBluetoothScoOn()) {
                    		Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOn()");
                    	} else {
                    		Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOff()");
                    	}
                    m_lastCommand = "call";
                    // m_lastCommand is set before the lookup so a later numbered "select" knows
                    // the candidates are for a call.
                    queryContactResult(result);
                } else if ("resay".equals(command)) {
                    	phone(result);
                } else if ("call_infodesk".equals(command)) {
                	hotlineCall(result);
                } else if ("infodesk".equals(command)) {
                } else if ("send_sms".equals(command)) {
                	// send_sms is acted on only while the call handler is active; otherwise the
                	// command is ignored.
                	if (CallHandlerFactory.getHandler().isActive()) {
                		m_lastCommand = "send_sms";
                        queryContactResult(result);
                	}
                } else if ("smsback".equals(command)) {
                	replySms(result);
                } else if ("resms".equals(command)) {
                	resSms(result);
                } else if ("show".equals(command)) {
                	show(result);
                } else if ("weather".equals(command)) {
                	getWeather(result);
                } else if ("local_search".equals(command)) {
                	m_lastCommand = "local_search";
                	localSearch(result);
                } else if ("hotel".equals(command)) {
                	searchHotel(result);
                } else if ("fly".equals(command)) {
                	searchFlyInfo(result);
                } else if ("download".equals(command)) {
                	searchDownloadInfo(result);
                } else if ("run_app".equals(command)) {
                	openApp(result, "", false);
                } else if ("uninstall".equals(command)) {
                	uninstallApp(result, "", false);
                } else if ("callback".equals(command)) {
                	redialAndCallBack(result);
                } else if ("redial".equals(command)) {
                	redialAndCallBack(result);
                } else if ("select".equals(command)) {
                	parseSelectCommand(result);
                } else if ("memo".equals(command)) {
                	addMemo(result);
                } else if ("navigation".equals(command)) {
                	// m_lastCommand becomes "navigation" only when
                	// CommonUtil2.isCurrentVersion("1.0") is false, and that value makes later
                	// selects and map results use the navigation lists.
                	if (!CommonUtil2.isCurrentVersion("1.0")) {
                		m_lastCommand = "navigation";
                	}
                	// Both lists are cleared together so their indices stay aligned for
                	// parseSelectCommand.
                	navigationPoint.clear();
                	navigationItem.clear();
                    routeNavigation(result);
                } else if ("shop".equals(command)) {
                	// With no "more_good" key the shop query is prompted; with it, the
                	// recommendation list is shown.
                	if (jobj.isNull("more_good")) {
                		searchCommodityPrompt(result);
                	} else {
                		searchCommodity(result);
                	}
                } else if ("search".equals(command)) {
                	browserSearch(result);
                } else if ("print_message".equals(command)) {
                	printMessage(result);
                } else if ("when".equals(command)) {
                	whenCommand(result); 
                } else if ("where".equals(command)) {
                	whereCommand(result);
                } else if ("music".equals(command)) {
                    String songName = "", singer = "";
                    if (!jobj.isNull("music_name")) {
                        songName = jobj.getString("music_name");
                    }
                    if (!jobj.isNull("singer")) {
                        singer = jobj.getString("singer");
                    }
                    // With the player's playState at 2 and neither a song nor a singer named,
                    // playback resumes through PlayMusicActivity.playMusic instead of a new
                    // search.
                    if ((PlayMusicActivity.playState == 2)
                            && songName.equals("") && singer.equals("")) {
                    	PlayMusicActivity.playMusic();
                    	addChatItemNotify("back", quest);
                    } else {
                    	musicCommand(result);
                    }
                } else if ("sns".equals(command)) {
                	snsCommand(result);
                } else if ("news".equals(command)) {
                	excelParseNews(result);
                } else if ("joke".equals(command)) {
                	try {
                		// next_row is parsed and discarded, so a missing or non-numeric value
                		// aborts the joke command through the catch below, as a bad first_row
                		// does.
                		Long.parseLong(jobj.getString("next_row"));
                	    long firstRow = Long.parseLong(jobj.getString("first_row"));
                        String localTitle = (String) jobj.getString(AppConstants.titleKey);
                        if (!jobj.isNull("asr_txt") && firstRow == 0) {
                            addChatItem("back", jobj.getString("asr_txt"));
                        }
                        // A title equal to the get_more_joke string opens a web page instead of
                        // showing the joke list.
                        if (null != localTitle && localTitle.equals(getString(R.string.get_more_joke))) {
	    	            String flag = "local";
	    	            String result2 = getString(R.string.open_joke_web);
	    	            addChatItemVoice(flag, result2);
	    	            String result3 = "http://www.budejie.com";
	    	            showWebView(result3, null);
	    	            return;
                        }
                        showJokeView(result, firstRow);
                    } catch (Exception e) {
                        AnalyticsFactory.create()
                        .reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
                    }
                } else if ("open_weburl".equals(command)) {
                    webOpenCommand(result);
                } else if ("telbevex_func".equals(command)) {
                    telbevexFuncCommand(result);
                } else if ("phone_func".equals(command)) {
                    phonefuncCommand(result);
                } else if ("phone_setting".equals(command)) {
                    phoneSettingCommand(result);
                } else if ("calculate".equals(command)) {
                    operationCommand(result);
                } else if ("stock".equals(command)) {
                    parseResultGetUrl(result);
                } else if ("novels".equals(command)) {
                	parseResultGetUrl(result);
                } else if ("pic".equals(command)) {
                	parseResultGetUrl(result);
                } else if ("tvs".equals(command)) {
                	parseResultGetUrl(result);
                } else if ("Knowledge".equals(command)) {
                	parseKnowledgeResult(result);
                } else if (AppConstants.querySmsKey.equals(command)) {
                	parseResultGetBalance(result);
                } else if (AppConstants.exitKey.equals(command)) {
                	finish();
                } else if ("unknown".equals(command)) {
                	parseResultGetResultToUnKnow(result);
                } else if ("translate".equals(command)) {
                	parseResultAndTranslate(result);
                } else if ("music_next".equals(command)) {
                	parseMusicCommand(result);
                } else if ("add_balance".equals(command)) {
                	parseResultGoToWebviewPage(result);
                } else if ("game".equals(command)) {
                	gameCommand(result);
                } else if ("query_contact".equals(command)) {
                	queryContact(result);
                } else if ("new_contact".equals(command)) {
                	addContact(result);
                } else if ("trans_contact".equals(command)) {
                	sendContact(result);
                } else if ("pic_mm".equals(command)) {
                	excelPicMMCommand(result);
                } else if ("change_volume".equals(command)) {
                	parseVolumeCommand(result, -1);
                } else if ("change_brightness".equals(command)) {
                	parseBrightnessCommand(result, -1);
                } else if ("vm_add".equals(command)) {
                	parseVolumeCommand(result, 0);
                } else if ("vm_minus".equals(command)) {
                	parseVolumeCommand(result, 1);
                } else if ("vm_none".equals(command)) {
                	parseVolumeCommand(result, 2);
                } else if ("vm_reset".equals(command)) {
                	parseVolumeCommand(result, 3);
                } else if ("light_add".equals(command)) {
                	parseBrightnessCommand(result, 0);
                } else if ("light_minus".equals(command)) {
                	parseBrightnessCommand(result, 1);
                } else if ("startNavi".equals(command)) {
                	parseStartNaviCommand(result);
                }
                // Counts commands that reached the named-command dispatch; ok/cancel and the SMS
                // early return do not increment it.
                ++first;
            }
        } catch (Exception e) {
            AnalyticsFactory.create()
            .reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
	
    /**
     * Votes run on a separate AnswerVoteThread; a null row sends nothing.
     */
    final void parseQAResult(int like, BaseItem bm) {
        if (null != bm) {
        	new AnswerVoteThread(this, bm, like).start();
        }
    }
    
    /**
     * Clears the transient rows first: web, knowledge and music rows always go, while the news and
     * joke rows go only when isAuto is true, since isAuto is passed on as hidePrompt. It then
     * rejects skipped, empty, commandless and failed results before parseCommand.
     */
    final void parseResult(String result, boolean isAuto) {
    	deleteWebViewItem();
    	deleteNewsViewItem(isAuto);
    	deleteJokeViewItem(isAuto);
     	deleteKnowledgeItem();
    	deleteView("music", true, 0);
        JSONObject jobj;
        String resultStr = "";
        try {
            // When isParseResult is false this one result is dropped, and the flag is set back to
            // true so the next result is handled.
            if (!isParseResult) {
            	isParseResult = true;
                return;
            } else if (!FileUtils.isNonEmptyString(result)) {
                resultStr = getString(R.string.intercept);
                addChatItemNotify("local", resultStr);
                return;
            }
            jobj = new JSONObject(result);
            // A result without "command", or with an empty or "fail" command, is shown as a
            // network error and not spoken.
            if (jobj.isNull("command")) {
            	resultStr = getString(R.string.network_error_voice);
            	addChatItemNotify("local", resultStr);
            	return;
            }
            String command = jobj.getString("command");
            
            if (!FileUtils.isNonEmptyString(command)) {
            	resultStr = getString(R.string.network_error_voice);
            	addChatItemNotify("local", resultStr);
            } else if ("fail".equals(command)) {
            	resultStr = getString(R.string.network_error_voice);
            	addChatItemNotify("local", resultStr);
            } else if ("NOTHING".equals(command)) {
            	// "NOTHING" after a multi-contact prompt speaks a different string and ends that
            	// prompt state; "N/A" is accepted silently.
            	if (isMoreCallContact) {
                    resultStr = getString(R.string.not_understand2);
                    addChatItemVoiceNotify("local", resultStr);
                    isMoreCallContact = false;
            	} else {
                    resultStr = getString(R.string.not_understand);
                    addChatItemVoiceNotify("local", resultStr);
            	}
            } else if ("N/A".equals(command)) {
            	
            } else {
                parseCommand(result);
            }
        } catch (Exception e) {
            AnalyticsFactory.create()
            .reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
    
    /**
     * Opens the Weibo form only when the intent carries "sns" = true and a non-empty "type"; the
     * floating-pressed flag is cleared first.
     */
    private void parseSnsMsg() {
    	Intent intent = getIntent();
    	if (intent != null) {
    		boolean sns = intent.getBooleanExtra("sns", false);
    		if (sns) {
    			String snstype = intent.getStringExtra("type");
    			if (FileUtils.isNonEmptyString(snstype)) {
    				VoiceApplication.getInstance().setFloatingPressed(false);
    				showSendWeibo(snstype);
    			}
    		}
    	}
    }
    
    /**
     * Pauses this app's player only when the application reports music playing, then also asks the
     * system music service to pause.
     */
    private void pauseMusic() {
        if (VoiceApplication.getInstance().getPlayMusic()) {
        	PlayMusicActivity.getInstance().pauseMusic();
		}
        pauseSystemMusic();
    }
    
    /**
     * Sends the system music pause broadcast only when audio is actually playing, so no pause
     * command is sent while the stream is idle.
     */
    private void pauseSystemMusic() {
		AudioManager localAudioManager = (AudioManager) this
				.getSystemService(AUDIO_SERVICE);
		if (localAudioManager.isMusicActive()) {
			Intent localIntent = new Intent();
			localIntent.setAction("com.android.music.musicservicecommand.pause");
			localIntent.putExtra("command", "pause");
			sendBroadcast(localIntent);
		}
	}

	/**
	 * Call handling runs later on the main thread through VoiceResultTask.
	 */
	final void phone(final String paramString) {
		mHandler.post(new VoiceResultTask(this, paramString));
	}

    private void phoneSettingCommand(String result) {
    	mHandler.post(new PhoneSettingHandler(this, result));
    }
    
    final void phonefuncCommand(String command) {
    	mHandler.post(new AppLaunchHandler(this, command));
    }
    
    /**
     * Skips resuming when the application marks music as stopped.
     */
    private void playMusic() {
        if (!VoiceApplication.getInstance().isMusicStop()) {
        	PlayMusicActivity.playMusic();
		}
    }
	
    /**
     * Routes a call or send_sms command by what it names. With no number, name or candidate list
     * the whole contact list is shown; a call with a non-empty more_call shows the candidates,
     * otherwise it dials.
     */
    private void queryContactResult(String result) {
        String command = null, callNumber = "", callName = "", callNum = "", more_call = "";
        boolean isCall = false, isSendSms = false;
        try {
            JSONObject jobj = new JSONObject(result);
            command = jobj.getString("command");
            if ("call".equals(command)) {
            	isCall = true;
            } else if ("send_sms".equals(command)) {
            	isSendSms = true;
            }
            if (!jobj.isNull("call_number"))
            {
                callNumber = jobj.getString("call_number");
            }
            if (!jobj.isNull("call_name")) {
                callName = jobj.getString("call_name");
            }
            if (!jobj.isNull("call_num")) {
            	callNum = jobj.getString("call_num");
            }
            if (!jobj.isNull("call_type")) {
            	jobj.getString("call_type");
            }
            if (!jobj.isNull("more_call")) {
            	more_call = jobj.getString("more_call");
            }
            // Any one non-empty field is enough to skip the full contact list.
            if (FileUtils.isNonEmptyString(callNumber) || FileUtils.isNonEmptyString(callName) || FileUtils.isNonEmptyString(callNum)
            		|| FileUtils.isNonEmptyString(more_call)) {
            	if (isCall) {
            		if (FileUtils.isNonEmptyString(more_call)) {
            			showMoreContactList(result);
            		} else {
                		phone(result);
            		}
            	} else if (isSendSms) {
            		// The SMS path only checks that more_call is present, so even an empty value
            		// opens the candidate list here, whereas the call path needs it non-empty.
            		if (!jobj.isNull("more_call")) {
                		showMoreContactList(result);
            		} else {
                		call_name_first = "";
                    	sendSms(result);
            		}
            	}
            } else {
                // Reached for both commands when all four fields are empty.
                showAllContact(result);
            }
        } catch (JSONException localJSONException) {
            Log.d("VoiceSearchActivity", localJSONException.toString());
            AnalyticsFactory.create()
            .reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localJSONException));
            scrollDown();
        }
    }

    private void reconizeState() {
    	m_RecognizeState = new TextCallback2(this);
    }
    
    /**
     * Redial and call-back share CallbackRedialTask on the main thread.
     */
    private void redialAndCallBack(String linkString) {
       mHandler.post(new CallbackRedialTask(this, linkString));

    }
        
    /**
     * Registers a settings listener so SettingsActivity can refresh this screen's speak icon.
     */
    private void refreshSpeakIcon() {
        SettingsActivity.setSettingsListener(new AdapterRefreshListenerTwo(this));
    }
    
    /**
     * The text-size listener is kept in m_TextSizeChange and handed to SettingsAdvanceActivity.
     */
    private void refreshTextSize() {
        m_TextSizeChange = new AdapterRefreshListener(this);
        SettingsAdvanceActivity.setTextSizeListener(m_TextSizeChange);
    }
    
    /**
     * Registers one receiver for SMS, connectivity, music, Bluetooth, SCO, map and outside-service
     * actions. The action strings must match the senders exactly, including the comma-separated
     * update action that CommonUtil2.sendUpdateBroadcast sends from this class.
     */
    final void registerMainActivityReceiver(){
        mainActivityReceiver = new VoiceSearchActivity$MainActivityReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.sendSms");
        localIntentFilter.addAction("android.intent.action.smsStatus");
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        localIntentFilter.addAction("com.britezo.balance_detail_action");
        localIntentFilter.addAction("com.britezo.music_play_change");
        localIntentFilter.addAction(AppConstants.automaticChatReceiveKey);
        localIntentFilter.addAction("android.intent.action.music_current");
        localIntentFilter.addAction("android.intent.action.music_duration");
        localIntentFilter.addAction("android.intent.action.music_next");
        localIntentFilter.addAction("android.intent.action.music_update");
        localIntentFilter.addAction("android.intent.action.music_pause");
        localIntentFilter.addAction("Now_Time");
        localIntentFilter.addAction("android.intent,action,update_main_activity_action");
        localIntentFilter.addAction("com.telbevex.auto.result");
        localIntentFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        localIntentFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        localIntentFilter.addAction("android.intent.aciton.mapbar.search.data");
        
        // SCREEN_OFF is added only when the call handler is inactive.
        if (!CallHandlerFactory.getHandler().isActive()) {
            localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        }
        // The highest possible priority, Integer.MAX_VALUE, so this receiver is offered ordered
        // broadcasts before lower-priority receivers.
        localIntentFilter.setPriority(2147483647);
        registerReceiver(mainActivityReceiver, localIntentFilter);
        VoiceApplication.getInstance().setMianReceiver(true);
    }
    
    /**
     * Releases only a lock that is still held and then clears the field, so acquireWakeLock can
     * create a new one.
     */
    private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}
    
    /**
     * SMS replies run later on the main thread through SendSmsContentTask.
     */
    private void replySms(String message) {
    	mHandler.post(new SendSmsContentTask(this, message));
    }
    
    private void resSms(final String result) {
    	mHandler.post(new SmsPromptTask(this));
    }
    
    /**
     * Clears the call target that calcelCall and getDatas rely on, returning both fields to empty
     * strings.
     */
    private void resetCallInfo() {
    	getCallName = "";
    	getCallNum = "";
    }
    
    /**
     * Writes defaultimeout back as the system screen-off timeout and clears isLockScreen; onPause
     * calls it only while isLockScreen is set.
     */
    private void restoreScreen() {
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, defaultimeout);
        isLockScreen = false;
    }
    
    /**
     * Broadcasts a play command to the system music service without checking whether it was
     * paused.
     */
    private void resumeSystemMusic() {
		Intent i = new Intent();
		i.setAction("com.android.music.musicservicecommand.play");
		i.putExtra("command", "play");
		sendBroadcast(i);
	}
	
    /**
     * Navigation commands run later on the main thread through NavigationCommandHandler.
     */
    private void routeNavigation(final String result) {
       mHandler.post(new NavigationCommandHandler(this, result));

    }
	
    /**
     * Commodity recommendations run later on the main thread through GoodsRecommendHandler.
     */
    private void searchCommodity(String inputMes) {
        mHandler.post(new GoodsRecommendHandler(this, inputMes));
    }
	
    /**
     * Commodity prompts run later on the main thread through ShopQueryHandler.
     */
    private void searchCommodityPrompt(String inputMes) {
        mHandler.post(new ShopQueryHandler(this, inputMes));
    }

    /**
     * Download searches run later on the main thread through TypeSearchTask.
     */
    private void searchDownloadInfo(final String result) {
       mHandler.post(new TypeSearchTask(this, result));
    }
    
    /**
     * Flight searches run later on the main thread through FlightSearchTask.
     */
    private void searchFlyInfo(final String result) {
        mHandler.post(new FlightSearchTask(this, result));
    }

	/**
	 * Requests the detailed address and hands the result to SearchCallback.
	 */
	final void searchFood() {
		VoiceApplication.getInstance().getDetailsAddress(new SearchCallback(this));
	}

	/**
	 * Hotel searches run later on the main thread through HotelSearchTask.
	 */
	private void searchHotel(String poiType) {
		mHandler.post(new HotelSearchTask(this, poiType));
	}
	
	/**
	 * Ensures the map manager exists on the application object, creating and initialising it once,
	 * then requests the detailed address for the nearby search and schedules r_dissDialog to run
	 * after 10 s.
	 */
	final void searchNearBy(boolean bNeedSpeak) {
		VoiceApplication app = (VoiceApplication)this.getApplication();
		// The map manager lives on the application, so it is created at most once per process, not
		// once per activity.
		if(app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
	        app.mBMapMan.init(app.mStrKey, new MapGeneralListener());  
		}
		
		VoiceApplication.getInstance().getDetailsAddress(new NearbyCallback(this, app, bNeedSpeak));
		isSuggestRetry = false;
		// r_dissDialog is scheduled 10 s after the request, whether or not the search has returned
		// by then.
		mHandler.postDelayed(r_dissDialog, 10000);
	}
	
	/**
	 * Broadcasts the recognized text on "com.telbevex.auto.request" with the current time in
	 * milliseconds as the session id.
	 */
	private void sendBroadcastHDSC(String asr_text){
		
		Intent intent = new Intent();
		intent.setAction("com.telbevex.auto.request");
		Bundle bundle=new Bundle();
		
		// A millisecond timestamp gives each request its own id unless two are sent within the
		// same millisecond.
		bundle.putLong("head.sessionId", System.currentTimeMillis());
		bundle.putString("head.speakContent", asr_text);
		intent.putExtras(bundle);
		this.sendBroadcast(intent);
	}
    
    final void sendEdcuationContent() {
	}
    
	/**
	 * Education answers come from a separate BookAnswerThread.
	 */
	private void sendEduation(String type, String text) {
    	BookAnswerThread thread = new BookAnswerThread(this, type, text);
    	thread.start();
	}
    
	/**
	 * SMS contact lookups run later on the main thread through QueryContactSmsTask.
	 */
	final void sendSms(String result) {
		mHandler.post(new QueryContactSmsTask(this, result));
	}
	
	final void sendSms(String name1, String number) {
		
		// The call returns silently when the name or the number is empty.
		if (!FileUtils.isNonEmptyString(name1) || !FileUtils.isNonEmptyString(number)) {
			return;
		}
		try {
			if (sendSmsLayout != null) {
				String content = sendSmsLayout.getContent();
				// With no message text, command_type stays "send_sms", so the next input still
				// belongs to this message.
				if (!FileUtils.isNonEmptyString(content)) {
					this.command_type = "send_sms";
					
					Toast.makeText(this, R.string.dialog_send_nothing, Toast.LENGTH_SHORT).show();
				} else {
					// The message goes to number, not the display name, and confirmSendSms then
					// closes the form and announces success.
					SmsHelper.getInstance();
					SmsHelper.sendSms(mContext, content, number, true);
					confirmSendSms();
				}
			}
		} catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), 
    				 "VoiceSearchActivity", 
    				 CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * Opens the SMS form for a resolved contact: hides the chat list, shows the form with msg
	 * prefilled, records the target, speaks the reminder and sets command_type. From here on
	 * isSendSms is true, so addChatItem ignores rows until the form closes.
	 */
	final void sendSmsContent(String name1, String num1, String msg) {
	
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
		
		// Everything after the early return requires the form to exist; without it the method only
		// records nothing and returns.
		try {
			if (sendSmsLayout != null) {
				this.setChatListViewGone();
				if(voiceSearchScrollview != null){
					voiceSearchScrollview.setVisibility(View.VISIBLE);
				}
				// Set before speaking so that text arriving while the reminder plays already goes
				// to the form.
				this.isSendSms = true;
				
				this.getCallName = name1;
				this.getCallNum = num1;
				
				String text = "" + getString(R.string.sms_send_to) + name1;
				sendSmsLayout.show(text, name1, msg);
				mHandler.post(new ScrollDownTask(this));
				
				// getSmsRemindStr reads back the prefilled msg only when the confirmation
				// preference asks for it and msg is not blank.
				textToNeedContinueVoice(getSmsRemindStr(name1, msg));
				
				VoiceApplication.getInstance().setSmsAsr();
				JSONObject obj = new JSONObject();
				obj.put("call_name", name1);
				obj.put("call_num", num1);
				// lastResult keeps the target as JSON for later commands, and command_type routes
				// a following "ok" or "cancel" to sendSms.
				lastResult = obj.toString();
				this.command_type = "send_sms";
				
			}
		} catch (JSONException e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), 
    				 "VoiceSearchActivity", 
    				 CommonUtil2.stackTraceToString(e));
		}
	}
	
	/**
	 * Empty or whitespace-only text speaks sms_null, restarts wake-up listening and drops the
	 * mobile connection; anything else shows a non-cancelable loading dialog and hands text,
	 * service URL and dialog to ServerRequestThread22.
	 */
	final void sendTextCommand(String text, String result) {
		Log.d("mjh----->", "开始发送文本请求   "+System.currentTimeMillis());
		// A null check comes first because the else-if calls equals and trim on text.
		if(text == null){
			addChatItemVoiceNotify("local",getString(R.string.sms_null));
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}else if(text.equals("") || text.trim().equals("")){
			addChatItemVoiceNotify("local",getString(R.string.sms_null));
			VoiceApplication.getInstance().startWakeup();
			VoiceApplication.getInstance().disConnectMobile(mHandler);
		}else{
			// The dialog is passed into the thread, so closing it is left to that thread.
			final LoadingDialog dialog = LoadingDialog.create(this);
			LoadingDialog.setMessage(getString(R.string.loading_local));
			dialog.setCancelable(false);
			dialog.show();
			ServerRequestThread22 thread = new ServerRequestThread22(this, result, text, dialog);
			thread.start();
		}
	}
	
	/**
	 * Same input guard as the two-argument overload; the request goes through ServerRequestThread3
	 * with the hasRetry flag.
	 */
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
			ServerRequestThread3 thread = new ServerRequestThread3(this, result, text, dialog, hasRetry);
			thread.start();
		}
	}
	
	/**
	 * Publishes the Weibo form's content only when the form is visible, passes checkSendable and
	 * has a platform and non-empty text. The form then closes, the chat list returns, the keyboard
	 * is hidden, and WeiboContextRunnable sends 100 ms later.
	 */
	final void sendWeibo() {
		
		if (sendWeiboLayout == null || sendWeiboLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		// Returning here leaves the form open and isSendWeibo set, so the user can keep editing.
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
		// The picture path is read before sendWeiboLayout.reset() and then passed to the delayed
		// runnable.
		String picPath = sendWeiboLayout.getPicPath();
		
		Log.d("msg", "==path:"+picPath);
		sendWeiboLayout.reset();
		if (mHandler != null) {
			mHandler.post(new HideKeyboardRunnable(this));
		}
		String shareText = getString(R.string.baidu_weibo_share, CommonUtil2.getShareUrl(VoiceApplication.getInstance()));
		File tempFile = new File(AppConstants.appStoragePath, "temp.png");
		String tempPath = tempFile.exists() ? tempFile.getAbsolutePath() : null;
		// temp.png is attached as the share image only when it exists; otherwise null is passed.
		mHandler.postDelayed(new WeiboContextRunnable(this, type, content, picPath, shareText, tempPath), 100);
	}
	
	/**
	 * Registers a BluetoothStateListener with BluetoothReceiver and keeps it in
	 * m_BluetoothConnObserver.
	 */
	final void setBluetoothConnState(){
		Log.i("VoiceSearchActivity", "getBtState : "+VoiceApplication.getInstance().getBtState());
		VoiceApplication.getInstance().getBtState();
		m_BluetoothConnObserver = new BluetoothStateListener(this);

		BluetoothReceiver.registerObserver(m_BluetoothConnObserver);
	}
	
	/**
	 * Handles the camera result of request 107: when camear_temp2.png exists, CameraPhotoRunnable
	 * puts it into the Weibo form.
	 */
	private void setCameraWeiboImage() {
		String picPath = new File(AppConstants.appStoragePath, "camear_temp2.png").getAbsolutePath();
		if (FileUtils.fileExists(picPath)) {
			Log.d("msg", "====picPath:"+picPath);
			mHandler.post(new CameraPhotoRunnable(this, picPath));
		}
	}
	
	/**
	 * Null-safe hide of the chat list, used when a form takes over the screen.
	 */
	final void setChatListViewGone() {
		if (chatListView != null) {
			chatListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null-safe counterpart that shows the chat list again when a form closes.
	 */
	final void setChatListViewVisibility() {
		if (chatListView != null) {
			chatListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the ringer mode and the ringer and notification vibrate settings together unless
	 * voiceSit is "close"; the audio manager is fetched lazily.
	 */
	private void setContextualMode(int ringMode, int vibraMode, String voiceSit) {
		if(!"close".equals(voiceSit)){
			if (localAudioManager == null) {
				localAudioManager = 
					(AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			}
			localAudioManager.setRingerMode(ringMode);
			localAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibraMode);
			localAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, vibraMode);
		}
	}
	
	/**
	 * Picks the main background: a numeric path selects a built-in drawable by index, other text
	 * is loaded as a bitmap scaled to the display, and when neither yields a drawable index 0 is
	 * used and "bg" is reset to "0".
	 */
	private void setMainBackground() {
		RelativeLayout re = (RelativeLayout)findViewById(R.id.all_layout);
		
		String path = "0";
		
		Log.d("VoiceSearchActivity", "path:"+path);
		Drawable dr = null;
		// path is the constant "0", which parses to index 0.
		if (FileUtils.isNonEmptyString(path)) {
			try {
				int backNum = Integer.parseInt(path);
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
				
		// The fallback is also stored, so the next launch starts from the built-in default.
		if (dr == null) {
			dr = getResources().getDrawable(AppConstants.emptyIdsOne[0]);
			settings.edit().putString("bg", "0").commit();
		}
		
		re.setBackgroundDrawable(dr);
	}
	
	/**
	 * Attaches camear_temp.png only when it exists and the Weibo form is visible.
	 */
	private void setWeiboImage() {
		String picPath = new File(AppConstants.appStoragePath, "camear_temp.png").getAbsolutePath();
		if (FileUtils.fileExists(picPath) && sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE) {
			sendWeiboLayout.setPicture(picPath);
		}
	}

	/**
	 * Builds a share chooser: no image path means plain text, and an existing file adds it as
	 * image/png through EXTRA_STREAM. FLAG_ACTIVITY_NEW_TASK lets the chooser start from a
	 * non-Activity context.
	 */
	public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText,
			String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty path gives plain text; a path to a missing file leaves the MIME type
		// unset.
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
		// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a Context that
		// is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}

	/**
	 * Contact-open commands run later on the main thread through OpenContactTask.
	 */
	private void show(String result) {
		mHandler.post(new OpenContactTask(this, result));
	}

	/**
	 * Handles the album result of request 108; a null data intent is ignored.
	 */
	private void showAlbumImage(Intent data){
		if (data != null) {
			mHandler.post(new PhotoPickResultRunnable(this, data));
		}
	}
	
	/**
	 * The full contact list runs later on the main thread through ContactListQueryHandler.
	 */
	private void showAllContact(String result) {
		mHandler.post(new ContactListQueryHandler(this, result));
	}
	
	// 拨打电话前的确认
	final void showCancelCall(String name, String num) {
		// Asks for confirmation before dialing: the target is stored, a two-button row is added
		// and remembered in lastChatItem, and callRunnable is scheduled after 3000 ms. A blank
		// name or number does nothing.
		if(FileUtils.isNonEmptyString(name) && FileUtils.isNonEmptyString(num)){
			this.getCallName = name;
			this.getCallNum = num;
			
			// Code 3 routes the row's two buttons back through VoiceConfirmCallback.
			adapter.setListener(new VoiceConfirmCallback(this, 3));
			BaseItem dialog = new DefaultItem(this);
			dialog.tag = "two_cmmon_button";
			// lastChatItem lets calcelCall and callPhone remove this row later.
			lastChatItem = dialog;
			addChatItemNotify(dialog);
			//蓝牙是否开启
			if (VoiceApplication.getInstance().getBtState()) {
				// With Bluetooth on, SCO is enabled and the audio mode is changed before the call.
				AudioManager audioManager = (AudioManager)this.getSystemService(AUDIO_SERVICE);  
			
				audioManager.setBluetoothScoOn(true);   
		
				audioManager.setMode(6);    
			}
			// Overwrites the shared delay field with 3000 before scheduling the pending call.
			delay = 3000;			
			mHandler.postDelayed(callRunnable, this.delay);
		}
	}
	
	final void showEducation() {
	}

	/**
	 * Shows the hint for errorId later on the main thread.
	 */
	private void showError(int errorId) {
		mHandler.post(new ShowHintRunnable(this, errorId));
	}

	/**
	 * Shows hotline results: a title row, a spoken count, and a "hotline_call" row with one
	 * MapItem per usable entry. An empty array adds nothing.
	 */
	final void showHotlineCallList(String poiType, String hotlineList) {
		try {
			JSONArray tempGroup = new JSONArray(hotlineList);
			int num = tempGroup.length();
			if (num > 0) {
				
				String text = getString(R.string.hotline_title_text_prefix) + poiType;
				// "[]" in the template is replaced by the entry count, so 3 entries turn "[]" into
				// "3".
				String hint = getString(R.string.find_hotline).replace("[]", ""+num);
				
				addChatItem("back", text);
				addChatItemVoiceNotify("local", hint);
				
				BaseItem serviceLine = new HotlineChatItem(this);
				serviceLine.tag = "hotline_call";
				serviceLine.startTime = getResources().getString(R.string.hotline_num_address_title_tel);
				ArrayList children = new ArrayList();
				String serv_name = "";
				String serv_phone = "";
				// serv_name and serv_phone are declared outside the loop and are not reset between
				// entries.
				for(int i = 0; i<num; i++){
					MapItem selectItem = new MapItem();
					JSONObject call = tempGroup.getJSONObject(i);
					if(!call.isNull("serv_name")){
						serv_name = call.getString("serv_name");
					}
					if(!call.isNull("serv_phone")){
						serv_phone = call.getString("serv_phone");
					}
					// An item is added only when both strings are non-empty at this point; the
					// phone number serves as both title and address.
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
    				 CommonUtil2.stackTraceToString(e1));
		}
		
	}
	
	/**
	 * Shows a page of jokes; num is the first row of the page. Parsed entries are appended to
	 * jokeItems, so pages accumulate. Page 0 creates a new spoken joke row, and later pages either
	 * extend the existing row or rebuild it if it was removed.
	 */
	private void showJokeView(String result, long num) {
		JSONObject obj = null;
		String serverAsr = "";
		try {
			obj = new JSONObject(result);
			// With no "joke_msgs" or an empty array, the first page speaks no_joke_pic and later
			// pages only show it as a toast.
			if(!obj.has("joke_msgs")){
				if (num == 0) {
					addChatItemVoice("local", getString(R.string.no_joke_pic));
				} else {
					String str = getString(R.string.no_joke_pic);
					ToastHelper2.getInstance(this.mContext).showMessage(str);
				}
				return;
			}
			JSONArray joke_msgs = obj.getJSONArray("joke_msgs");
			String title = "";
			if(obj.has(AppConstants.titleKey)){
				title = obj.getString(AppConstants.titleKey);
			}
			int len = joke_msgs.length();
			// Each entry carries its text, optional image URL and the page title; missing keys
			// leave those fields unset.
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
					
					// jokeItems is appended to, not replaced, so the row's segment list keeps
					// earlier pages.
					jokeItems.add(joke_msg);
				}
			} else {
				if (num == 0) {
					addChatItemVoice("local", getString(R.string.no_joke_pic));
				} else {
					String str = getString(R.string.no_joke_pic);
					ToastHelper2.getInstance(this.mContext).showMessage(str);
				}
				return;
			}
		} catch (JSONException e) {    
			e.printStackTrace();
		}
		
		// For page 0, picture_jokeview_layout rebuilds its adapter before the new row is added.
		if (num == 0) {
			mJokeViewItem = new TalkChatItem(this);
			if (picture_jokeview_layout != null) {
				picture_jokeview_layout.rebuildAdapter();
			}
			mJokeViewItem.tag = "joke";
			mJokeViewItem.segments = jokeItems;
			// city takes the first joke's text because textVoice and textToSpeech speak a row's
			// city.
			mJokeViewItem.city = ((ItemText)jokeItems.get(0)).getText();
			mJokeViewItem.enabled = true;
			mJokeViewItem.selected = true;
			String jokeText = getString(R.string.joke_text);
			mJokeViewItem.id = jokeText;
			addChatItemVoiceNotify(mJokeViewItem);
		} else {

			// For later pages the row is extended in place while it is still in the list.
			if (adapter.getItems().contains(mJokeViewItem)) {
				addNextJokeView();
			} else {
				// When the earlier row has been removed, for example by parseResult with isAuto
				// true, the user text is echoed, a toast is shown and the same mJokeViewItem is
				// filled again and re-added.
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

	final void showMask(int resId) {
	}
	// ********功能实现区域********//

	// 显示多个联系人及其号码
	final void showMoreContactExpandList(String json) {
		// Merges the "more_call" candidates into one ContactItem per name and hands the list to
		// dealWithListPhoneRecord; m_lastCommand is set from the command so a later select knows
		// whether to call or send.
		try {
			JSONObject object = new JSONObject(json);
			m_lastCommand = object.getString("command");
			if (!object.isNull("asr_txt")) {
				addChatItemNotify("back", object.getString("asr_txt"));
			}
			// When the server has already matched contacts, names and numbers come straight from
			// the JSON; otherwise each entry is resolved through ContactLookup.
			boolean isMatchContact = !object.isNull("is_match_contact") ? object.getBoolean("is_match_contact") : false;
			JSONArray jsonArray = object.getJSONArray("more_call");
			ArrayList<ContactItem> list = new ArrayList<ContactItem>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Numbers are compared as strings with the pairs already stored for the same name,
				// so a repeated number is not added twice.
				if (isMatchContact) {
					// 已匹配联系人：同名联系人的号码合并到一项
					String name = !jsonObject.isNull("call_name") ? jsonObject.getString("call_name") : "";
					String number = !jsonObject.isNull("call_num") ? jsonObject.getString("call_num") : "";
					String phoneType = !jsonObject.isNull("phone_type") ? jsonObject.getString("phone_type") : "";
					boolean found = false;
					for (ContactItem contact : list) {
						if (contact.getName().equals(name)) {
							boolean numberExists = false;
							for (Object phone : contact.getPhones()) {
								// Pair.first holds the number and second the phone type.
								if (((String) ((Pair) phone).first).equals(number)) {
									numberExists = true;
									break;
								}
							}
							if (!numberExists) {
								Pair pair = new Pair<String, String>(number, phoneType);
								contact.getPhones().add(pair);
							}
							found = true;
							break;
						}
					}
					if (!found) {
						ArrayList<Pair<String, String>> phones = new ArrayList<Pair<String, String>>();
						phones.add(new Pair<String, String>(number, phoneType));
						ContactItem contact = new ContactItem();
						contact.setName(name);
						contact.setPhones(phones);
						list.add(contact);
					}
				} else {
					// 未匹配联系人：按识别结果查询本地通讯录
					String callNum = "";
					String[] callInfo = {"", ""};
					if (!jsonObject.isNull("call_num")) {
						callNum = jsonObject.getString("call_num");
					}
					String recoIndex;
					// The first three characters of call_num are dropped, so a value built by
					// parseResultPhoneIt such as "num12" becomes "12".
					if (callNum != null && !callNum.equals("")) {
						recoIndex = callNum.substring(3);
					} else {
						recoIndex = callNum;
					}
					Log.d("Sam.lee", "recoIndex:" + recoIndex);
					int callType;
					// A missing, empty or non-numeric call_type becomes -1, which selects the
					// lookup without a type.
					if (!jsonObject.isNull("call_type")) {
						String typeText = jsonObject.getString("call_type");
						if (!"".equals(typeText)) {
							try {
								callType = new Integer(typeText);
							} catch (Exception e) {
								callType = -1;
							}
						} else {
							callType = -1;
						}
						VoiceApplication.parseIntType(callType);
					} else {
						callType = -1;
					}
					ContactItem contact;
					// -1 uses the name-only lookup; any other value also passes the phone type.
					if (callType == -1) {
						ContactLookup.getInstance();
						contact = ContactLookup.findContact(recoIndex);
					} else {
						ContactLookup.getInstance();
						contact = ContactLookup.findContact(recoIndex, callType);
					}
					Log.d("Sam.lee", contact.getName() + ",Size:" + contact.getPhones().size());
					boolean found = false;
					for (ContactItem existing : list) {
						if (existing.getName().equals(contact.getName())) {
							// contains uses Pair.equals, which compares both number and type, so
							// the same number with a different type is added again.
							for (Pair pair : (ArrayList<Pair>) contact.getPhones()) {
								if (!existing.getPhones().contains(pair)) {
									existing.getPhones().add(pair);
								}
							}
							found = true;
						}
					}
					if (!found) {
						list.add(contact);
					}
				}
			}
			// Any exception is printed and stops the method, so nothing reaches
			// dealWithListPhoneRecord.
			dealWithListPhoneRecord(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Candidate lists run later on the main thread through MoreContactListRunnable.
	 */
	final void showMoreContactList(String json) {
		mHandler.post(new MoreContactListRunnable(this, json));
	}

	// 显示微博-->只选择微博种类
	final void showSendWeibo(final int i) {
		// Opens the Weibo form for platform i: the chat list is hidden only when the form was not
		// yet visible, the handler is attached, any previous picture is cleared, the platform is
		// selected with chatContent, and the SMS-style recognizer is chosen for dictation.
		try {
			if (sendWeiboLayout != null) {
				if (sendWeiboLayout.getVisibility() != View.VISIBLE) {
					setChatListViewGone();
					if (null != voiceSearchScrollview)
						voiceSearchScrollview.setVisibility(View.VISIBLE);
					sendWeiboLayout.setVisibility(View.VISIBLE);
				}

				// The flag is set even when the form was already visible, so repeated calls keep
				// routing text into it.
				isSendWeibo = true;
				sendWeiboLayout.setHandler(voiceSearchHandler);
				sendWeiboLayout.setPicPath("");
				sendWeiboLayout.clearPicture();
				sendWeiboLayout.selectPlatform(
						chatContent,
						i);
				VoiceApplication.getInstance().setSmsAsr();
				mHandler.post(new ScrollDownRunnable2(this));
			}
		}catch(Exception e){
			AnalyticsFactory.create().logError(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * 显示网页
	 * 
	 * @param url
	 *            网址
	 * @param location
	 *            说明
	 */
	final void showWebView(String url, TitledText location) {
		// Shorthand for a web row without an extra list, parent id or phone.
		showWebView(url, location, null);
	}

	/**
	 * 另开显示网页
	 * 
	 * @param url
	 * @param location
	 * @param extraList
	 */
	final void showWebView(final String url, final TitledText location,
			final List extraList) {
		// Adds the extra list and leaves the parent id null.
		showWebView(url, location, extraList, null);
	}

	private void showWebView(final String url, final TitledText location,
							 final List extraList, final String parentId) {
		Log.d("VoiceSearchActivity", "showWebView URL = " + url);
		// Logs the URL and passes an empty phone value.
		showWebView(url, location, extraList, parentId, "");
	}

	private void showWebView(final String url, final TitledText location,
			final List extraList, final String parentId, final String phone) {
		// Every call creates a new row tagged "url" and replaces mWebViewItem, so
		// deleteWebViewItem later removes only the most recent web row.
		mWebViewItem = new ReplyChatItem(this);
		mWebViewItem.tag = "url";
		mWebViewItem.keyword = CommonUtil2.ensureHttpPrefix(url);
		mWebViewItem.location = location;
		mWebViewItem.phone = phone;
		mWebViewItem.extraList = extraList;
		mWebViewItem.parentId = parentId;
		addChatItemNotify(mWebViewItem);
	}

	@SuppressLint("NewApi")
	private void showWindow(View parent) {
		getSystemService(Context.WINDOW_SERVICE);
		// The popup and its view are built once and reused; only the first call looks up the menu
		// rows.
		if (popupMoreMenuWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupMoreMenuView = layoutInflater.inflate(R.layout.popup_more_menu,
					null);
			popupMoreMenuWindow = new PopupWindow(this.popupMoreMenuView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			initMoreMenuView(popupMoreMenuView);
		}

		popupMoreMenuWindow.setFocusable(true);
		popupMoreMenuWindow.setOutsideTouchable(true);
		// A non-null background together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		popupMoreMenuWindow.setBackgroundDrawable(new BitmapDrawable());
		popupMoreMenuWindow.showAsDropDown(parent, 0,
				CommonUtil2.dpToPx(mContext, 0));

		// The listeners are set again on every show; that is harmless because the same listener is
		// reused.
		initMoreMenuListener();
	}

	final void showSnsList() {
		// The SNS list loads later on the main thread through SnsListLoader.
		mHandler.post(new SnsListLoader(this));
	}

	/**
	 * With the voice tip preference at 0 a "no word" toast is shown and true returned; the default
	 * 1 returns false and shows nothing.
	 */
	final boolean showSpeakFailToast() {
		boolean rval = false;
		if (settings.getInt(AppConstants.voiceTipOpenKey, 1) == 0) {
			rval = true;
			Toast.makeText(this, getString(R.string.no_word_error),
					Toast.LENGTH_SHORT).show();
		}
		return rval;
	}

	/**
	 * 文字加语音
	 * 
	 * @param item
	 */
	private void textVoice(BaseItem item) {
		// Empty city text means there is nothing to speak, so nothing is posted.
		if (FileUtils.isNonEmptyString(item.city)) {
			textToSpeech(item);
		}
	}

	/**
	 * String counterpart; empty text is ignored.
	 */
	private void textVoice(String text) {
		if (FileUtils.isNonEmptyString(text)) {
			textToSpeech(text);
		}
	}

	/**
	 * Both name and number must be non-empty, but only the name is handed to CallConfirmRunnable.
	 */
	final void textToSpeech(String nameStr, String numStr) {
		if (!FileUtils.isNonEmptyString(nameStr)
				|| !FileUtils.isNonEmptyString(numStr))
			return;
		mHandler.post(new CallConfirmRunnable(this, nameStr));

	}

	/**
	 * setShouldSpeak(false) is set before posting, and SpeakRunnable then speaks the row.
	 */
	final void textToSpeech(BaseItem item) {
		if (FileUtils.isNonEmptyString(item.city)) {
			VoiceApplication.getInstance().setShouldSpeak(false);
			mHandler.post(new SpeakRunnable(this, item));
		}
	}

	/**
	 * Does nothing for a null or empty array; the address argument is not passed on.
	 */
	private void textToSpeech(final String[] names, final String address) {
		if (names == null || names.length <= 0) {
			return;
		}
		mHandler.post(new CallNamesRunnable(this,names));
	}

	/**
	 * Same pattern as the BaseItem overload, posting SpeakMessageRunnable with the raw text.
	 */
	final void textToSpeech(String text) {
		if (FileUtils.isNonEmptyString(text)) {
			VoiceApplication.getInstance().setShouldSpeak(false);
			mHandler.post(new SpeakMessageRunnable(this, text));
		}
	}

	/**
	 * Speaks a reminder without adding a chat row. An Integer is treated as a string resource id
	 * and anything else is converted with toString.
	 */
	private void textToNeedContinueVoice(Object idorText) {
		if (idorText == null) {
			return;
		}
		// Passing an Integer resolves its string resource; passing a String speaks it as given.
		String speakText = idorText instanceof Integer ? getString(((Integer) idorText).intValue()) : idorText.toString();
		BaseItem item = new ActivityChatItemA(this);
		item.selected = true;
		item.visible = true;
		item.city = speakText;
		textVoice(item);
	}

	/**
	 * Stops TTS only; media played through AudioPlayer keeps going.
	 */
	private void stopSpeak() {
		TtsPlayer.stop();
	}

	/**
	 * Stops AudioPlayer only when it reports playing, then always stops TTS.
	 */
	final void stopSpeakAndMedia() {
		if (AudioPlayer.isPlaying()) {
			AudioPlayer.stop();
		}
		TtsPlayer.stop();
	}

	/**
	 * Performs the same two steps as stopSpeakAndMedia.
	 */
	final void stopSpeakAndMediaAndDontPauseMusic() {
		if (AudioPlayer.isPlaying()) {
			AudioPlayer.stop();
		}
		TtsPlayer.stop();
	}

	/**
	 * Clears the application's play flag before telling PlayMusicActivity to stop.
	 */
	private void stopMusic() {
		VoiceApplication.getInstance().setPlayMusic(false);
		PlayMusicActivity.getInstance();
		PlayMusicActivity.stopMusic();
	}

	/**
	 * Shows one of two floating hints, each at most five times: the stored counter is checked,
	 * incremented and saved before showing, so after the fifth show it reads 5 and later calls
	 * return.
	 */
	final void showWwView(int tag) {
		// 我的语音蓝牙显示
		if (settings == null)
			settings = getSharedPreferences(AppConstants.settingsKey,
					Context.MODE_PRIVATE);
		// Counter values 0 to 4 pass; values above 4 return before the window is created or
		// touched.
		if (SHOW_BLUETOOTH_VIEW == tag) {
			// The Bluetooth and recognition hints keep separate counters, so using up one does not
			// suppress the other.
			int openTimes = settings.getInt(AppConstants.btTipCountKey, 0);
			if (openTimes > 4)
				return;
			++openTimes;
			settings.edit().putInt(AppConstants.btTipCountKey, openTimes)
					.commit();
		} else {
			int openTimes2 = settings.getInt(AppConstants.recoTipCountKey, 0);
			if (openTimes2 > 4)
				return;
			++openTimes2;
			settings.edit().putInt(AppConstants.recoTipCountKey, openTimes2)
					.commit();
		}

		// The window view is created lazily on the first show that passes the counter check.
		if (null == m_WManager) {
			createWindowView();
		}

		wmViewVisiable(tag);

		// Positions scale with the display; on a 720 x 1280 display the Bluetooth hint goes to x =
		// 720 / 4 + 33 = 213, y = -(1280 * 5) / 16 - 50 = -450, and the recognition hint to x = 0,
		// y = 400 - 30 = 370.
		int ScreenWidth = m_WManager.getDefaultDisplay().getWidth();
		int ScreenHeight = m_WManager.getDefaultDisplay().getHeight();
		m_WmParams.x = 0;
		m_WmParams.y = 0;

		// 调整提示框位置
		if (SHOW_BLUETOOTH_VIEW == tag) {
			m_WmParams.x = (int) ((ScreenWidth / 4)) + 33;
			m_WmParams.y = -(ScreenHeight * 5) / 16 - 50;
		} else {
			m_WmParams.x = 0;
			m_WmParams.y = (ScreenHeight * 5) / 16 - 30;
		}

		// addView is called only when the view is not attached; otherwise updateViewLayout moves
		// it to the new position.
		if (!m_IsWmShwo) {
			m_WManager.addView(m_WmView, m_WmParams);
			m_IsWmShwo = true;
		} else if (m_IsWmShwo) {
			m_WManager.updateViewLayout(m_WmView, m_WmParams);
		}
	}

	// 只显示蓝牙提示或识别提示其中之一
	private void wmViewVisiable(int tag) {
		// Both layouts and both texts are hidden first, so exactly one pair is visible afterwards
		// whatever the previous state.
		m_WmLayoutBluetooth.setVisibility(View.GONE);
		m_WmLayoutRecognize.setVisibility(View.GONE);
		m_WmTextBluetooth.setVisibility(View.GONE);
		m_WmTextRecognize.setVisibility(View.GONE);
		if (SHOW_BLUETOOTH_VIEW == tag) {
			m_WmLayoutBluetooth.setVisibility(View.VISIBLE);
			m_WmTextBluetooth.setVisibility(View.VISIBLE);
		} else {
			m_WmLayoutRecognize.setVisibility(View.VISIBLE);
			m_WmTextRecognize.setVisibility(View.VISIBLE);
		}
	}

	private void showMusicView(int appWigdetMusicState) {

	}

	/**
	 * Flags the music display before starting PlayMusicActivity with a single entity at position
	 * 0.
	 */
	final void showMusicView(MusicEntity entity) {
		VoiceApplication.getInstance().setDisPlayMusic(true);
		playMusicIntent = new Intent(VoiceSearchActivity.this,
				PlayMusicActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("mediaEntity", entity);
		bd.putInt("position", 0);
		playMusicIntent.putExtras(bd);
		startActivity(playMusicIntent);
	}

	/**
	 * Opening the Weibo form by platform name runs later through SendWeiboRunnable.
	 */
	private void showSendWeibo(final String snsName) {
		mHandler.post(new SendWeiboRunnable(this, snsName));
	}

	/**
	 * Talk replies run later on the main thread through ServerJsonHandler; the parameter holds the
	 * whole command JSON.
	 */
	private void talk(String error) {
		mHandler.post(new ServerJsonHandler(this, error));
	}

	/**
	 * "where" questions run later on the main thread through NavigationQueryHandler.
	 */
	private void whereCommand(String json) {
		mHandler.post(new NavigationQueryHandler(this, json));
	}

	/**
	 * "when" questions run later on the main thread through DateTimeQueryHandler.
	 */
	private void whenCommand(String json) {
		mHandler.post(new DateTimeQueryHandler(this, json));
	}

	/**
	 * Web-open commands run later on the main thread through WebOpenHandler.
	 */
	private void webOpenCommand(String json) {
		mHandler.post(new WebOpenHandler(this, json));
	}

	/**
	 * SNS commands, including "ok" and "cancel" while the Weibo form is open, go through
	 * CommandResultRunnable.
	 */
	private void snsCommand(String json) {
		mHandler.post(new CommandResultRunnable(this, json));
	}

	/**
	 * Further music search pages are handled by MusicSearchResponseHandler, with locatBegin passed
	 * through.
	 */
	final void showMoreMusic(final String json, final boolean locatBegin) {
		mHandler.post(new MusicSearchResponseHandler(this, json, locatBegin));
	}

	/**
	 * Starts the player with the whole current list and the chosen position; it does nothing when
	 * the list is null or empty.
	 */
	final void showMusicListView(int position) {
		if (getMediaList != null && getMediaList.size() > 0) {
			playMusicIntent = new Intent(VoiceSearchActivity.this,
					PlayMusicActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("mediaList", (Serializable) getMediaList);
			bd.putInt("position", position);
			playMusicIntent.putExtras(bd);
			startActivity(playMusicIntent);
		}
	}

	/**
	 * Reacts to the launching intent: desktop SMS extras first, then a branch per action. A
	 * wake-up or voice command unlocks the screen, several actions send text commands, and the
	 * default path reports Weibo and login results. It ends with startVoice, which the login path
	 * can skip by returning early.
	 */
	final void treatIntent() {
		if (null != VoiceApplication.getInstance()) {
			Intent intent = getIntent();
			Log.d("VoiceSearchActivity","The treatIntent intent is "+intent);
			if (intent != null) {
				// getDatas runs before the action check so an SMS reply opens its form whatever
				// the action.
				getDatas(getIntent());
				String action = intent.getAction();
				isWakeUp_Command = false;
				Log.d("VoiceSearchActivity","The treatIntent getAction is "+action);
				// isWakeUp_Command is reset above and set only here, and the final startVoice call
				// starts recognition for it.
				if ("WAKEUP_COMMAND".equals(action)) {
					isWakeUp_Command = true;
					// 开启唤醒功能使屏幕唤起
					VoiceApplication.getInstance().unlockScreen();
				} else if (Intent.ACTION_VOICE_COMMAND.equals(action)) {
					// VOICE_COMMAND starts the microphone through MicPressStartRunnable, 2000 ms
					// after a fresh onCreate and immediately otherwise.
					isAutoVoiceReco = true;
					// 开启语音助手唤起功能使屏幕唤起
					VoiceApplication.getInstance().unlockScreen();
					// This comparison depends on mActivity_Status having been set by a lifecycle
					// method.
					long delayTime = mActivity_Status.equals("onCreate") ? 2000
							: 0;
					Log.d("VoiceSearchActivity", "delay:" + delayTime);
					mHandler.postDelayed(new MicPressStartRunnable(this),
							delayTime);
                } else if ("HEADSET_COMMAND".equals(action)) {
                    // HEADSET_COMMAND uses the same delay rule but posts MicPressStopRunnable.
                    isAutoVoiceReco = true;
                    VoiceApplication.getInstance().unlockScreen();
                    long delayTime = mActivity_Status.equals("onCreate") ? 2000
                            : 0;
                    mHandler.postDelayed(new MicPressStopRunnable(this),
                            delayTime);
				} else if ("android.intent.action.send_weibo".equals(action)) {
					// The send_weibo action is acted on only when the application has flagged a
					// Weibo intent.
					if (VoiceApplication.getInstance().getIsWeiboIntent()) {
						parseSnsMsg();
					}
				} else if("com.britezo.balance_layout_action".equals(action)){
					// need_speak_other makes the next initVoice skip the welcome speech once, so
					// the balance or weather answer is not spoken over.
					need_speak_other = true;
					showBalanceLayout(intent );
				} else if("com.britezo.add_balance_action".equals(action)){
					// The add-balance action sends the fixed text "充话费" to the language service as
					// if the user had spoken it.
					sendTextCommand("充话费", AppConstants.nlpServiceUrl);
				} else if("com.britezo.get_weather_action".equals(action)){
					need_speak_other = true;
					String cmd = getString(R.string.issue_command_get_weather);
					sendTextCommand(cmd, AppConstants.nlpServiceUrl);
				} else{
					// Reports a finished Weibo send: the placeholder row is removed and the status
					// string from "auth_status_id" or a default is shown; it is spoken only while
					// the Weibo form is hidden. Both flags are then cleared.
					if (VoiceApplication.getInstance().getIsParseSendWeibo()) {
						int i2;
						if (VoiceApplication.getInstance().getSendWeiboStatus()) {
							this.deleteChatItem(this.tempChatItem);
							i2 = intent.getIntExtra("auth_status_id",
									R.string.sns_type_only_weibo_with_warning_parseSendWeiboSucc);
							// A successful send is reported only when WeiboSender.parseSendWeibo
							// is set, whereas a failure is always reported.
							if (WeiboSender.parseSendWeibo) {
								if (sendWeiboLayout.getVisibility() == View.VISIBLE)
									addChatItemNotify("local",
											getString(i2));
								else
									addChatItemVoiceNotify("local",
											getString(i2));
							}
						} else {
							this.deleteChatItem(this.tempChatItem);
							i2 = intent
									.getIntExtra(
											"auth_status_id",
											R.string.sns_type_only_weibo_with_warning_parseSendWeiboFail);
							if (sendWeiboLayout.getVisibility() == View.VISIBLE)
								addChatItemNotify("local", getString(i2));
							else
								addChatItemVoiceNotify("local",
										getString(i2));
						}

						VoiceApplication.getInstance().setIsParseSendWeibo(
								false);
						VoiceApplication.getInstance().setsendWeiboStatus(false);
					}

					// A finished login is consumed once; a Sina binding clears its flag and
					// returns, which also skips the startVoice call at the end.
					if (VoiceApplication.getInstance().getIsLoginSuccess()) {
						VoiceApplication.getInstance().setIsLoginSuccess(false);
						boolean login_status = VoiceApplication.getInstance()
								.getIsBindSina();
						if (login_status) {
							VoiceApplication.getInstance().setIsBindSina(false);
							return;
						}
						// A negative "auth_status_id" speaks the authorisation failure; the
						// default 0 is treated as no failure.
						int auth_status_id = intent.getIntExtra(
								"auth_status_id", 0);

						if (auth_status_id < 0) {
							addChatItemVoiceNotify("local", getString(R.string.auth_failt));
						} else if (VoiceApplication.getInstance()
								.getIsLoginSuccess()) {
							if (null != deleteChatItem) {
								adapter.getItems().remove(deleteChatItem);
								adapter.notifyDataSetChanged();
							}
							if (isNeedShowEducation) {
								showEducation();
								
							}
							
						}
					}
				}
				// Starts recognition only for a wake-up intent; other actions only apply the
				// one-time voice settings.
				startVoice(isWakeUp_Command);
			}
		}
	}

	/**
	 * Any exception from unregistering, such as a receiver that was never registered, is ignored,
	 * and the finally block clears the application's receiver flag in every case.
	 */
	private void unRegisterMainActivityReceiver() {
		try {
			if (null != mainActivityReceiver)
				unregisterReceiver(mainActivityReceiver);
		} catch (Exception e) {
		} finally {
			VoiceApplication.getInstance().setMianReceiver(false);
		}
	}

	/**
	 * Consumes the "isRefreshName" flag once: it is written back as false before the list is
	 * refreshed.
	 */
	private void updateName() {
		SharedPreferences sp = mContext.getSharedPreferences(
				AppConstants.settingsKey, 0);
		SharedPreferences.Editor sb = sp.edit();

		boolean isRefreshName = sp.getBoolean("isRefreshName", false);
		if (isRefreshName) {
			sb.putBoolean("isRefreshName", false);
			sb.commit();
			notifyData();
		}
	}

	/**
	 * Uninstall requests run later on the main thread through VoiceResultTask2 with the package
	 * name and permission flag.
	 */
	private void uninstallApp(String id, String packageName, boolean canUninstall){
		mHandler.post(new  VoiceResultTask2(this, id, canUninstall, packageName));
	}

    /**
     * Speaks the text before notifyData scrolls, and neither happens when addChatItem refuses the
     * row.
     */
    public void addChatItemVoiceNotify(String type, String content) {
        if (addChatItemVoice(type, content)) {
            notifyData();
        }
    }

    /**
     * Same as the String overload, but the row text comes from action.city and action itself is
     * spoken.
     */
    public void addChatItemVoiceNotify(String type, BaseItem action) {
        if (addChatItemVoice(type, action)) {
            notifyData();
        }
    }

    /**
     * Embeds another activity's window through a new LocalActivityManager and returns its decor
     * view made visible and focusable, or null when no window is started.
     */
    public View activityToView(Activity activity, Intent intent) {
        final Window window = new LocalActivityManager(activity, true)
                .startActivity("TagName", intent);
        View mView = window != null ? window.getDecorView() : null;
        if (mView != null) {

            mView.setVisibility(View.VISIBLE);
            mView.setFocusableInTouchMode(true);
            ((ViewGroup) mView).setDescendantFocusability(
                    ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return mView;
    }

    /**
     * Applies a spoken phone setting. status "open" turns it on and anything else off; the spoken
     * name is echoed first. Toggles that are already in the requested state leave ret empty, so
     * the operate_fail string is spoken; for example asking to open Wi-Fi while it is on reports
     * failure.
     */
    protected void doPhoneSetting(String status, String item_type, String name) {
        boolean open_type = "open".equals(status);

        int resId = 0;
        String ret = "";

        // The echo row is added before any branch, so even the "CLOSE" and unknown types show what
        // was said.
        addChatItem("back", name);

        // GPRS and NET use the same test: mobile data is toggled only when the overall connection
        // state differs from the request.
        if ("GPRS".equals(item_type)) {

            boolean net_connected = NetworkUtil2.isWifiOrAnyConnected(m_ins);
            // The check uses any connection, so with Wi-Fi connected a request to open mobile data
            // reports failure.
            if (open_type && (!net_connected)) {

                NetworkUtil2.toggleMobileData(true, m_ins);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success,
                        name, m_ins);
            } else if ((!open_type) && net_connected) {
                NetworkUtil2.toggleMobileData(false, m_ins);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success,
                        name, m_ins);
            }

            // The success text uses the open_success string for both opening and closing.
            if (!FileUtils.isNonEmptyString(ret)) {
                resId = R.string.operate_fail;
                ret = getString(resId);
            }
            addChatItemVoiceNotify("local", ret);
        } else if ("BLUETOOTH".equals(item_type)) {

            // When the call handler reports Bluetooth state or the channel is not Hct, the adapter
            // is toggled directly; otherwise an open request starts an external Bluetooth activity
            // and a close request does nothing.
            if (CallHandlerFactory.getHandler().getBtState() || (!ChannelConfig.isHctChannel())) {

                BluetoothAdapter adapter2 = BluetoothAdapter.getDefaultAdapter();
                if (adapter2 != null) {
                    boolean op_ = adapter2.isEnabled();

                    if ((!op_) && open_type) {
                        adapter2.enable();
                        ret = CommonUtil2.getResourceWithSuffix(
                                R.string.open_success, name, m_ins);
                    } else if (op_ && (!open_type)) {
                        adapter2.disable();
                        ret = CommonUtil2.getResourceWithSuffix(
                                R.string.open_success, name, m_ins);
                    }

                }

                if (!FileUtils.isNonEmptyString(ret)) {
                    resId = R.string.operate_fail;
                    ret = getString(resId);
                }
                addChatItemVoiceNotify("local", ret);
            } else {
                // This branch speaks success before starting the activity, and a close request
                // gets no reply.
                if (open_type) {
                    addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(
                            R.string.open_success, name, m_ins));
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.microntek.bluetooth",
                            "com.microntek.bluetooth.BlueToothActivity"));
                    startActivity(intent);
                }
            }
        } else if ("WIFI".equals(item_type)) {

            // Toggles Wi-Fi only when its state differs from the request.
            WifiManager wm = (WifiManager) m_ins.getSystemService(WIFI_SERVICE);
            boolean wifi_enabled = wm.isWifiEnabled();
            if (open_type && (!wifi_enabled)) {
                wm.setWifiEnabled(true);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            } else if ((!open_type) && wifi_enabled) {
                wm.setWifiEnabled(false);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            }

            if (!FileUtils.isNonEmptyString(ret)) {
                resId = R.string.operate_fail;
                ret = getString(resId);
            }
            addChatItemVoiceNotify("local", ret);
        } else if ("FLY_MODE".equals(item_type)) {

            // Airplane mode changes only when its state differs from the request; the same
            // broadcast announces both directions.
            boolean air_mode_connected = CommonUtil2.isAirplaneModeOn(m_ins);
            if (open_type && (!air_mode_connected)) {

                // Airplane mode is written to Settings.System and then announced with
                // ACTION_AIRPLANE_MODE_CHANGED so that listeners pick up the change.
                Settings.System.putInt(getContentResolver(),

                        Settings.System.AIRPLANE_MODE_ON, 1);

                Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

                sendBroadcast(i);

                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            } else if ((!open_type) && air_mode_connected) {
                Settings.System.putInt(getContentResolver(),

                        Settings.System.AIRPLANE_MODE_ON, 0);

                Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

                sendBroadcast(i);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            }

            if (!FileUtils.isNonEmptyString(ret)) {
                resId = R.string.operate_fail;
                ret = getString(resId);
            }
            addChatItemVoiceNotify("local", ret);
        } else if ("STD_MODE".equals(item_type)) {
            // These four profile modes only support opening; setContextualMode(2, 0) is
            // RINGER_MODE_NORMAL with vibration off, and a close request speaks operate_fail.
            if (open_type) {
                setContextualMode(2, 0, status);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
                addChatItemVoiceNotify("local", ret);
            } else {
                resId = R.string.operate_fail;
                ret = getString(resId);
                addChatItemVoiceNotify("local", ret);
            }

        } else if ("METTING_MODE".equals(item_type)) {
            // Meeting mode passes ringer mode 1 with vibration setting 1, RINGER_MODE_VIBRATE with
            // VIBRATE_SETTING_ON.
            if (open_type) {
                setContextualMode(1, 1, status);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
                addChatItemVoiceNotify("local", ret);
            } else {
                resId = R.string.operate_fail;
                ret = getString(resId);
                addChatItemVoiceNotify("local", ret);
            }
        } else if ("MUTE_MODE".equals(item_type)) {
            // Mute mode passes ringer mode 0 with vibration setting 0, RINGER_MODE_SILENT with
            // VIBRATE_SETTING_OFF.
            if (open_type) {
                setContextualMode(0, 0, status);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
                addChatItemVoiceNotify("local", ret);
            } else {
                resId = R.string.operate_fail;
                ret = getString(resId);
                addChatItemVoiceNotify("local", ret);
            }
        } else if ("OUT_MODE".equals(item_type)) {
            // Outdoor mode passes ringer mode 2 with vibration setting 1, normal ringing with
            // vibration on.
            if (open_type) {
                setContextualMode(2, 1, status);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
                addChatItemVoiceNotify("local", ret);
            } else {
                resId = R.string.operate_fail;
                ret = getString(resId);
                addChatItemVoiceNotify("local", ret);
            }
        } else if ("NET".equals(item_type)) {

            // Same rule as GPRS: mobile data is toggled only when the overall connection state
            // differs from the request.
            boolean net_connected = NetworkUtil2.isWifiOrAnyConnected(m_ins);

            if (open_type && (!net_connected)) {
                NetworkUtil2.toggleMobileData(true, m_ins);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            } else if ((!open_type) && net_connected) {
                NetworkUtil2.toggleMobileData(false, m_ins);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            }

            if (!FileUtils.isNonEmptyString(ret)) {
                resId = R.string.operate_fail;
                ret = getString(resId);
            }
            addChatItemVoiceNotify("local", ret);
        } else if ("VOLUME".equals(item_type)) {
            // Volume and brightness open the system settings screens with request codes 202 and
            // 203, which onActivityResult does not handle, so their results are ignored.
            ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            addChatItemVoiceNotify("local", ret);
            openPhoneSetting("com.android.settings.SoundSettings", 202);
        } else if ("BRIGHTNESS".equals(item_type)) {

            ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            addChatItemVoiceNotify("local", ret);
            openPhoneSetting("com.android.settings.DisplaySettings", 203);
        } else if ("GPS".equals(item_type)) {

            // The location settings screen opens without a spoken reply.
            startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 205);

        } else if ("CLOSE".equals(item_type)) {
            // no action
        } else if ("RING".equals(item_type)) {
            ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            addChatItemVoiceNotify("local", ret);
            // The ringtone picker opens with request code 206; onActivityResult has no case for
            // it, so the pick is not read back here.
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                    RingtoneManager.TYPE_RINGTONE);
            startActivityForResult(intent, 206);

        } else if ("SHOCK".equals(item_type)) {

            // Vibrate-only mode: the current ringer mode is saved in the application before
            // switching to vibrate, so turning it off can restore it.
            if (localAudioManager == null) {
                localAudioManager = (AudioManager) getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            int ringMode = localAudioManager.getRingerMode();
            Log.d("VoiceSearchActivity", "ringMode  " + ringMode + "  bType " + open_type);
            // Opening when already in vibrate mode, or closing when not in it, leaves the settings
            // unchanged and speaks nothing.
            if (open_type && ringMode != AudioManager.RINGER_MODE_VIBRATE) {

                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
                addChatItemVoiceNotify("local", ret);

                localAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                localAudioManager.setVibrateSetting(
                        AudioManager.VIBRATE_TYPE_RINGER,
                        AudioManager.VIBRATE_SETTING_ON);
                localAudioManager.setVibrateSetting(
                        AudioManager.VIBRATE_TYPE_NOTIFICATION,
                        AudioManager.VIBRATE_SETTING_ON);

                VoiceApplication.getInstance().setRingMode(ringMode);

            } else if ((!open_type)
                    && ringMode == AudioManager.RINGER_MODE_VIBRATE) {
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
                addChatItemVoiceNotify("local", ret);

                // If the saved mode was itself vibrate, normal ringing is used instead so closing
                // actually leaves vibrate mode.
                VoiceApplication app7 = VoiceApplication.getInstance();
                int oldringMode = app7.getRingMode();
                if (oldringMode == AudioManager.RINGER_MODE_VIBRATE) {
                    localAudioManager
                            .setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } else {
                    localAudioManager.setRingerMode(oldringMode);
                }

                localAudioManager.setVibrateSetting(
                        AudioManager.VIBRATE_TYPE_RINGER,
                        AudioManager.VIBRATE_SETTING_OFF);
                localAudioManager.setVibrateSetting(
                        AudioManager.VIBRATE_TYPE_NOTIFICATION,
                        AudioManager.VIBRATE_SETTING_OFF);

            }

        } else {

            resId = R.string.operate_fail;
            ret = getString(resId);
            addChatItemVoiceNotify("local", ret);
        }

    }

    /**
     * Presents contact candidates: several contacts get a prompt plus an expandable
     * "expand_morecall" row, one contact with several numbers gets a prompt naming the count, and
     * one contact with one number is either sent an SMS or offered a call. No candidates speaks a
     * not-found string. Returns the single-contact JSON or "".
     */
    public String dealWithListPhoneRecord(ArrayList listContact) {

        String contactInfo = "";
        BaseItem promptWord = new VoiceSearchPromptItem(this);
        try {
            m_lastListContact = new ArrayList();
            m_lastListContact = listContact;
            StringBuffer sb = new StringBuffer();

            // m_lastListContact now refers to this list, so a following numbered select indexes
            // into it.
            if (listContact.size() > 1) {

                sb.append(getString(R.string.notice_query_contact_details));

                int[] strArray = {R.string.notice_query_example_number,
                        R.string.notice_query_example_Jack,
                        R.string.notice_query_example_last};

                VoiceApplication.getInstance().getBtState();
                sb.append(getString(R.string.notice_query_type_name));

                promptWord.visible = true;
            } else if (listContact.size() == 1) {

                // A single contact with a single number skips the list.
                if (((TextArrayHolder) listContact.get(0)).getItems().size() == 1) {

                    String callName = ((TextArrayHolder) listContact.get(0)).getText();
                    Pair p = (Pair) ((TextArrayHolder) listContact.get(0)).getItems().get(0);
                    String callNumber = (String) p.first;
                    // For an SMS the form opens directly with any saved text, and "" is returned
                    // so no call is offered.
                    if (m_lastCommand.equals("send_sms")) {
                        sendSmsContent(callName, callNumber, saveSmsContent);
                        scrollDown();
                        return "";
                    }

                    // For a call the name and number are packed as JSON and handled by the
                    // dial-confirmation block below.
                    JSONObject json = new JSONObject();
                    json.put("call_name", callName);
                    json.put("call_num", callNumber);
                    contactInfo = json.toString();
                } else {
                    // The prompt names the contact and how many numbers it has, for example a
                    // contact with 3 numbers passes 3 to the string format.
                    sb.append(
                            ((TextArrayHolder) listContact.get(0)).getText())
                            .append(getString(
                                            R.string.notice_query_contact_more,
                                            ((TextArrayHolder) listContact
                                                    .get(0)).getItems()
                                                    .size()));

                    if (((TextArrayHolder) listContact.get(0)).getItems().size() <= 3) {
                        VoiceApplication.getInstance().getBtState();
                    }
                    sb.append(getString(2131493565));

                    promptWord.visible = true;

                }

            } else {
                // An empty list speaks the not-found string and returns "" without adding a list
                // row.
                addChatItemVoice("local", getString(2131493053));
                scrollDown();
                return contactInfo;
            }

            // a single number is dialed below instead of showing the list
            if (contactInfo.length() == 0) {
                promptWord.city = sb.toString();

                addChatItemVoice("local", promptWord);

                // The row's category keeps m_lastCommand so the list knows whether a tap should
                // call or send.
                BaseItem morecallItem = new VoiceSearchNoticeItem(this);
                morecallItem.tag = "expand_morecall";
                morecallItem.category = m_lastCommand;

                morecallItem.startTime = getResources().getString(R.string.local_more_contact_select_notice);
                if (morecallItem.routes == null) {
                    morecallItem.routes = new ArrayList();
                } else {
                    morecallItem.routes.clear();
                }

                morecallItem.routes.addAll(listContact);
                addChatItemNotify(morecallItem);
            }
        } catch (Exception e) {
            // nothing is shown
        }

        // Only the single-number call path fills contactInfo; it speaks the dial notice and opens
        // the cancel-call confirmation.
        if (FileUtils.isNonEmptyString(contactInfo)) {
            try {
                JSONObject json = new JSONObject(contactInfo);

                String callName = null;
                if (!json.isNull("call_name")) {
                    callName = json.getString("call_name");
                }

                String callNumber = null;
                if (!json.isNull("call_num")) {
                    callNumber = json.getString("call_num");
                }

                // A JSON without "call_num" offers no call.
                if (callNumber != null) {
                    addChatItemVoiceNotify("local",
                            getString(R.string.notice_dial_number) + callName);
                    showCancelCall(callName, callNumber);

                }

            } catch (Exception e) {
                // no call is offered
            }

        }
        scrollDown();
        return contactInfo;
    }

    /**
     * Shows the network-connect dialog (id 4), records the automatic mobile connection and
     * schedules its dismissal after 15 s; excelReceiverConnecivityAction dismisses it earlier when
     * a connection arrives.
     */
    public void autoConnectNetWork() {

        delay_wait = 100;
        showDialog(4);
        settings.edit().putBoolean("aoto_connect_mobile", true).commit();

        mHandler.postDelayed(new DismissConnectDialogRunnable(this), 15000);

    }

    /**
     * Returns true when the device reports an id or one has been stored earlier, and false only
     * when both are missing.
     */
    public boolean checkIMEI() {
        String imei = settings.getString(AppConstants.imeiKey, "");
        String newImie = "";

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        newImie = tm.getDeviceId();
        if (newImie == null) {
            if (imei.equals("")) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    /**
     * Shows map suggestions as a "select_layout" row; a null result or bFound false returns
     * silently, and zero suggestions speaks the no-result string.
     */
    public void addSuggestListItem(boolean bFound, MKSuggestionResult rs) {

        if (rs == null || !bFound) {
            return;
        }

        int size = rs.getSuggestionNum();
        List lstname = new ArrayList();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                lstname.add(rs.getSuggestion(i).key);
            }
        }

        // The row stays referenced in mSuggestListItem so deleteSuggestListViewItem can remove it
        // later.
        if (lstname.size() > 0) {
            mSuggestListItem = new ActionItem(this);
            mSuggestListItem.suggestList = lstname;
            mSuggestListItem.title = mContext.getString(R.string.local_more_address_select_notice);
            mSuggestListItem.tag = "select_layout";
            addChatItemNotify(mSuggestListItem);

        } else {
            addChatItemVoiceNotify("local", getString(R.string.local_notice_query_no_result));
        }

    }

    /**
     * Advances whichever auto-play view is active: the picture joke view when its row is in the
     * list at an index above 0, otherwise the news view under the same test.
     */
    public void excelAutoSpeak() {
        boolean isPictureJoke = adapter.getItems().indexOf(mJokeViewItem) > 0 && mJokeViewItem != null
                && adapter != null;
        if (isPictureJoke && picture_jokeview_layout != null) {
            picture_jokeview_layout.goNext();
        } else {
            boolean isPlayNews = adapter.getItems().indexOf(mNewsViewItem) > 0 && mNewsViewItem != null
                    && adapter != null;
            if (isPlayNews && play_news_layout != null) {
                play_news_layout.playNextItem();
            }
        }
    }

    public void browserSearchByKeyToInlay(String key, String cate) {


        key = CommonUtil2.buildSearchUrl(key, cate);
        if (FileUtils.isNonEmptyString(key) && (!key.startsWith("http"))) {
            key = "http://" + key;
        }
        showWebView(key, null);

    }

    /**
     * Opens the add-contact form: the user's text as a row, then a "new_contact" placeholder
     * holding the spoken name and number and speaking the hint. isAddContact is set last, so a
     * parse error leaves the form closed.
     */
    public void addContact(String data) {
        String contactType = "";
        String contactPhone = "";
        String contactMessage = "";
        try {

            JSONObject json = new JSONObject(data);

            if (!json.isNull("asr_txt")) {
                contactMessage = json.getString("asr_txt");
            }

            if (!json.isNull("command")) {
                json.getString("command");
            }

            if (!json.isNull("person_name")) {
                contactType = json.getString("person_name");
            }

            if (!json.isNull(AppConstants.contactNumberKey)) {
                contactPhone = json.getString(AppConstants.contactNumberKey);
            }
            // The user row is a ContactAddAction tagged "back" with the recognized text as its id.
            BaseItem item = new ContactAddAction(this);
            item.id = contactMessage;
            item.tag = "back";
            addChatItem(item);
            // LocationText carries the name first and the number second, the order
            // contact_action_Ok reads back through AddContactLayout.
            BaseItem placeholderAction = new PlaceholderActionD(this);
            placeholderAction.tag = "new_contact";
            placeholderAction.parentItem = new LocationText(contactType,
                    contactPhone);
            placeholderAction.id = mContext.getString(R.string.new_contact_tip_hint);
            placeholderAction.city = mContext.getString(R.string.new_contact_tip_hint);
            placeholderAction.selected = true;
            addChatItemVoiceNotify(placeholderAction);
            // From here "ok" and "cancel" in parseCommand go to VoiceConfirmCallback code 5.
            isAddContact = true;
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(
                    VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));

        }
    }

    /**
     * Turns a "more_music" page into online MusicEntity entries and appends them to the player's
     * loop list (isLoop) or to getMediaList, then pushes that list to PlayMusicActivity when it
     * exists.
     */
    public void addMusicList(String result, boolean isLoop) {
        try {
            JSONObject json = new JSONObject(result);
            JSONArray jsonList = json.getJSONArray("more_music");

            List mList = new ArrayList();
            int size = jsonList.length();
            if (size <= 0) {
                return;
            }

            // Null entries, empty objects and entries without a name or an mp3 link are skipped.
            for (int i = 0; i < size; i++) {
                JSONObject obj = (JSONObject) jsonList.getJSONObject(i);
                if (obj == null) {
                    continue;
                }

                String str1 = obj.toString();
                // toString of an empty JSONObject is "{}", which identifies an entry with no keys.
                if (str1.equals("{}")) {
                    continue;
                }

                String title = "";
                String author = "";
                String clipLink = "";
                String spzt = "";
                String album = "";
                String sc = "";
                String icon = "";

                if (!obj.isNull("name")) {
                    title = obj.getString("name");
                }

                if (!obj.isNull("singer")) {
                    author = obj.getString("singer");
                }


                if (!obj.isNull("mp3")) {
                    clipLink = obj.getString("mp3");

                    if (FileUtils.isNonEmptyString(clipLink)
                            && (!clipLink.startsWith("http"))) {
                        clipLink = "http://" + clipLink;
                    }
                }

                if (!obj.isNull("imgUrl")) {
                    icon = obj.getString("imgUrl");
                }

                if (!obj.isNull("album")) {
                    album = obj.getString("album");
                }

                if (!obj.isNull("duration")) {
                    sc = obj.getString("duration");
                }

                if (!obj.isNull("lrcUrl")) {
                    spzt = obj.getString("lrcUrl");
                }

                // A title and playable link are required; singer, album, cover, duration and lyric
                // URL are optional.
                if (!FileUtils.isNonEmptyString(title)
                        || !FileUtils.isNonEmptyString(clipLink)) {
                    continue;
                }

                MusicEntity music = new MusicEntity();
                music.title = title;
                music.singer = author;
                music.isOnline = true;
                music.url = clipLink;
                music.album = album;
                music.imgUrl = icon;
                music.durationText = sc;
                music.lyricUrl = spzt;
                // hasLyric follows whether a lyric URL was given.
                music.hasLyric = FileUtils.isNonEmptyString(spzt);

                mList.add(music);

            }

            // The page counter advances only when the page produced at least one playable entry.
            if (mList.size() > 0) {
                VoiceApplication.getInstance().setCurrent_music_page(
                        VoiceApplication.getInstance().getCurrent_music_page() + 1);

                // Loop pages extend PlayMusicActivity's shared list; other pages extend this
                // activity's getMediaList.
                if (isLoop) {
                    PlayMusicActivity.playList.addAll(mList);
                } else {
                    getMediaList.addAll(mList);
                }
            }

            // A running player receives the updated list immediately.
            if (PlayMusicActivity.getInstance() != null) {
                if (isLoop) {
                    PlayMusicActivity.getInstance().setPlayList(
                            PlayMusicActivity.playList);
                } else {
                    PlayMusicActivity.getInstance().setPlayList(getMediaList);
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(
                    VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));

        }
    }


    /**
     * Starts NewDayThread only when an account code is stored; the account id may be null.
     */
    public void addCongratulationView(boolean hasName) {


        final String accCode = settings.getString("ks_acct_code", null);
        final String accId = settings.getString("ksAcctId", null);
        // Without an account code nothing is requested.
        if (FileUtils.isNonEmptyString(accCode)) {
            Thread thread = new NewDayThread(this, accCode, accId, hasName);
            thread.start();
        }
    }


    /**
     * Parses a news page of up to five entries into a HistoryRecord and appends it to newsLists.
     * The first page creates a spoken news row; later pages extend the existing row or rebuild it
     * when it was removed. A missing or empty "joke_msgs" only shows a toast.
     */
    public void excelParseNews(String result) {
        long firstRow = 0L;
        String title = "";
        String tts = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // A missing or non-numeric first_row throws out of this method, since only
            // JSONException is caught below.
            firstRow = Long.parseLong(jsonObject.getString("first_row"));
            title = jsonObject.getString(AppConstants.titleKey);
            if (!jsonObject.isNull("asr_txt") && firstRow == 0) {
                tts = jsonObject.getString("asr_txt");
                this.addChatItem("back", tts);
            }
            if (jsonObject.has("joke_msgs")) {
                JSONArray jsonArray = jsonObject.getJSONArray("joke_msgs");
                title = jsonObject.has(AppConstants.titleKey) ? jsonObject.getString(AppConstants.titleKey) : title;
                if (jsonArray.length() == 0) {
                    ToastHelper2.getInstance(mContext).showMessage(getString(R.string.add_contact_nullmsg));
                    return;
                }
                // The page index is first_row / 5, so first_row 10 gives timestamp 2.
                long itemIndex = firstRow / 5;
                ArrayList listItems = new ArrayList();
                // At most five records are read even when the server sends more.
                for (int i = 0; i < 5 && i < jsonArray.length(); i++) {
                    ContactRecord record = new ContactRecord();
                    JSONObject item = jsonArray.getJSONObject(i);
                    String joke_msg = null;
                    // Each record reuses ContactRecord fields: name holds the headline, date the
                    // resource URL, number the digest and id the image URL.
                    if (item.has("joke_msg")) {
                        joke_msg = item.getString("joke_msg");
                    }
                    if (joke_msg != null) {
                        record.name = joke_msg;
                    }
                    String res_url = null;
                    if (item.has("res_url")) {
                        res_url = item.getString("res_url");
                    }
                    if (res_url != null) {
                        record.date = res_url;
                    }
                    String msg_digest = null;
                    if (item.has("msg_digest")) {
                        msg_digest = item.getString("msg_digest");
                    }
                    if (msg_digest != null) {
                        record.number = msg_digest;
                    }
                    String img_url = null;
                    if (item.has("img_url")) {
                        img_url = item.getString("img_url");
                    }
                    if (img_url != null) {
                        record.id = img_url;
                    }
                    listItems.add(record);
                }
                HistoryRecord historyRecord = new HistoryRecord();
                historyRecord.timestamp = itemIndex;
                historyRecord.items = listItems;
                historyRecord.text = title;
                newsLists.add(historyRecord);
            } else {
                ToastHelper2.getInstance(mContext).showMessage(getString(R.string.add_contact_nullmsg));
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For later pages first_row is replaced by the number of stored pages: a first request
        // with first_row 0 creates the row, while a page with first_row 5 arriving after one
        // stored page gives size 2 and extends it.
        if (0 != firstRow && null != this.newsLists) {
            firstRow = this.newsLists.size();
        }
        // 0 or 1 means no earlier page is kept, so a new row is built and the play layout's
        // adapter reset.
        if ((1 == firstRow) || (0 == firstRow)) {
            this.mNewsViewItem = new NewsChatItem(this);
            if (null != play_news_layout) {
                this.play_news_layout.resetAdapter();
            }
            mNewsViewItem.tag = "news";
            mNewsViewItem.points = newsLists;
            mNewsViewItem.city = ((ContactRecord) ((HistoryRecord) newsLists.get(0)).items.get(0)).name
                    + ((ContactRecord) ((HistoryRecord) newsLists.get(0)).items.get(0)).number;
            mNewsViewItem.enabled = true;
            mNewsViewItem.selected = true;
            mNewsViewItem.id = getString(R.string.play_news_text);
            addChatItemVoiceNotify(this.mNewsViewItem);
        } else {
            // Later pages extend the row in place while it is still in the list; otherwise the
            // request text is echoed, a toast shown and the row re-added.
            if (adapter.getItems().contains(mNewsViewItem)) {
                this.addNextNewsView();
            } else {
                if (!jsonObject.isNull("asr_txt")) {
                    try {
                        tts = jsonObject.getString("asr_txt");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    this.addChatItem("back", tts);
                }
                Toast.makeText(VoiceSearchActivity.this, R.string.next_page_view, Toast.LENGTH_SHORT).show();
                mNewsViewItem.tag = "news";
                mNewsViewItem.points = newsLists;
                mNewsViewItem.city = ((ContactRecord) ((HistoryRecord) newsLists.get(0)).items.get(0)).name
                        + ((ContactRecord) ((HistoryRecord) newsLists.get(0)).items.get(0)).number;
                mNewsViewItem.enabled = true;
                mNewsViewItem.selected = true;
                mNewsViewItem.id = getString(R.string.play_news_text);
                addChatItemVoiceNotify(this.mNewsViewItem);
            }
        }
    }

    /**
     * Shows the request, speaks the play text and opens web_url as a web row with any recommended
     * apps from "prds".
     */
    public void excelPicMMCommand(String result) {
        String tts = "";
        String url = "";
        try {
            JSONObject jo = new JSONObject(result);
            if (!jo.isNull("asr_txt")) {
                tts = jo.getString("asr_txt");
            }

            if (!jo.isNull("web_url")) {
                url = jo.getString("web_url");
            }
            // A missing "prds" leaves the list null, which showWebView stores unchanged.
            List apps = getmRecommendEntitys(jo);
            this.addChatItem("back", tts);
            this.addChatItemVoiceNotify("local", mContext.getString(R.string.play_news_text));
            showWebView(url, null, apps, null, tts);
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
                    CommonUtil2.stackTraceToString(e));
        }
    }

    /**
     * Reacts to the automatic chat broadcast: the microphone animation stops, then "need_speak"
     * advances the auto-play view; otherwise voice reply or "need_talk" restarts recognition, but
     * only while the application reports playback.
     */
    public void excelReceiverAutoChatAction(String action, Intent intent) {
        if (action.equals(AppConstants.automaticChatReceiveKey)) {
            Log.d("VoiceSearchActivity", "AutomaticChatReceive excel onReceive");
            this.setMicroPhoneAnimationStop();
            boolean autoTalk = intent.getBooleanExtra("need_talk", false);
            // "need_speak" takes precedence over restarting recognition.
            if (intent.getBooleanExtra("need_speak", false)) {
                excelAutoSpeak();
            } else if ((CommonUtil2.isVoiceReplyOn(m_ins) || autoTalk) && VoiceApplication.getInstance().isplay) {
                // false means a normal start, not one triggered by Bluetooth.
                this.mikeRecPressed(false);
            }
        }
    }

    /**
     * Shows the balance detail row when the balance broadcast arrives.
     */
    public void excelReceiverBanlanceAction(String action, Intent intent) {
        if (action.equals("com.britezo.balance_detail_action")) {
            this.showBalanceLayout(intent);
        }
    }

    /**
     * android.net.conn.CONNECTIVITY_CHANGE action 监测网络是否连接
     */
    public void excelReceiverConnecivityAction(String action, Intent intent) {
        // On connect, a showing connect dialog from autoConnectNetWork is dismissed and
        // recognition starts at once; connected and disconnected states each send the
        // main-activity update broadcast with their own pair of values.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (networkInfo != null && networkInfo.isConnected()) {
                //网络连接
                Log.d("dev----->", "网络状态连接");
                // Recognition restarts only when this dialog was showing, so ordinary network
                // changes do not open the microphone.
                if ((progress_dialog_connectNet != null) && (progress_dialog_connectNet.isShowing())) {
                    progress_dialog_connectNet.dismiss();
                    this.mikeRecPressed(false);
                }
                // networkInfo null skips both branches.
                CommonUtil2.sendUpdateBroadcast(mContext, "android.intent,action,update_main_activity_action",
                        new int[]{1, 3});
            }

            if (networkInfo != null && !networkInfo.isConnected()) {
                Log.d("dev----->", "网络状态断开");
                CommonUtil2.sendUpdateBroadcast(mContext, "android.intent,action,update_main_activity_action",
                        new int[]{1, 4});
            }
        }
    }

    /**
     * Stores playback position and duration from the player's broadcasts; the current position
     * also moves the lyric view when it exists.
     */
    public void excelReceiverMusicStateAction(String action, Intent intent) {
        if (action.equals("android.intent.action.music_current")
                || action.equals("android.intent.action.music_duration")
                || action.equals("android.intent.action.music_next")
                || action.equals("android.intent.action.music_update")
                || action.equals("android.intent.action.music_pause")) {
            if ("android.intent.action.music_next".equals(action)) {
            } else if ("android.intent.action.music_pause".equals(action)) {
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.size() > 0) {
                if ("android.intent.action.music_current".equals(action)) {
                    Log.d("MusicService",
                            "voicesearchAcitivity current_musicDuration" + current_musicDuration);
                    // The log line prints the previous position because the assignment comes after
                    // it.
                    current_musicDuration = bundle.getInt("current_duration");
                    if (mLyricView != null) {
                        mLyricView.setCurrentTime(current_musicDuration);// 同步歌词进度
                    }
                } else if ("android.intent.action.music_duration".equals(action)) {
                    music_duration = bundle.getInt("duration");
                    if (music_duration <= 0) {
                    }
                }
            }
        }
    }

    /**
     * Resumes for status 1 and pauses for status 3; 0 and other values are ignored.
     */
    public void excelReceiverMusicStatusAction(String action, Intent intent) {
        if (action.equals("com.britezo.music_play_change")) {
            // 0 is also the default when the extra is missing.
            int music_status = intent.getIntExtra("music_play_status", 0);
            if (music_status != 0) {
                switch (music_status) {
                    case 1:
                        playMusic();
                        break;
                    case 3:
                        pauseMusic();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reuses getDatas for the SMS broadcast; getDatas already opens the form when the reply flag
     * is set, and this check calls initSendSms once more.
     */
    public void excelReceiverSendSmsAction(String action, Intent intent) {
        if (action.equals("android.intent.action.sendSms")) {
            Log.d("VoiceSearchActivity", "The SmsSendReceiver is onReceive");
            getDatas(intent);
            if (sms_disktop_reply) {
                this.initSendSms(getCallName, getCallNum);
            }
        }

    }

    /**
     * Status 3 clears isWeatherVoice; other statuses are only logged.
     */
    public void excelReceiverSmsStatusAction(String action, Intent intent) {
        if ("android.intent.action.smsStatus".equals(intent.getAction())) {
            Bundle result = intent.getExtras();
            if (null != result) {
                int status = result.getInt("boradcast_status");
                Log.d("VoiceSearchActivity", "The SmsStatusReceiver getStatus is " + status);
                // The flag is only cleared, never set, in this branch.
                if (status == 3 && isWeatherVoice) {
                    isWeatherVoice = false;
                }
            }
        }
    }

    /**
     * Reads the update type and value; type 1 is checked, but nothing changes in either case.
     */
    public void excelReceiverUpdateMainActivityAction(String action, Intent intent) {
        if (action.equals("android.intent,action,update_main_activity_action")) {
            int type = intent.getIntExtra("UPDATE_MAIN_ACTIVITY_EXTRA", 0);
            intent.getIntExtra("UPDATE_MAIN_ACTIVITY_EXTRA_VALUE", 0);

            switch (type) {
                case 1:
                    if (m_Btn_StartReco == null) {
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Handles replies to queryToken and sendBroadcastHDSC: a "queryToken" reply stores the token
     * on the application, and any other non-blank result message is shown and spoken.
     */
    public void exeReveiverFromOuterService(String action, Intent intent) {
        if (action.equals("com.telbevex.auto.result")) {
            Bundle bundle = intent.getExtras();
            String actionCode = bundle.getString("head.methodCode");
            String resultMsg = bundle.getString("head.resultMsg");
            // The method code selects the token path; every other code goes to the chat.
            if (actionCode != null && actionCode.equals("queryToken")) {
                VoiceApplication.getInstance().token = resultMsg;
            } else {
                if (null != resultMsg && !"".equals(resultMsg.trim())) {
                    this.addChatItemVoiceNotify("local", resultMsg);
                }
            }
        }
    }

    /**
     * Follows Bluetooth headset connection changes; disconnection switches SCO back through
     * excelBluetoothScoWhenStartReco(1) and records the lost connection.
     */
    public void execReceiverFromBluetoothConnectionState(String action, Intent intent) {
        if (action.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")) {
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", 0);
            switch (state) {
                case 0:
                    // 蓝牙连接断开
                    Log.i("sco", "BLUTH_STATE_DISCONNECTED");
                    // This is the same call onPause and parseCommand make to release the SCO
                    // route.
                    VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
                    VoiceApplication.getInstance().setBluetoothConnectionState(false);
                    break;
                case 3:
                    // 蓝牙正在断开中
                    Log.i("sco", "BLUTH_STATE_DISCONNECTING");
                    break;
                case 2:
                    // 蓝牙连接上
                    Log.i("sco", "BLUTH_STATE_CONNECTED");
                    VoiceApplication.getInstance().setBluetoothConnectionState(true);
                    // A new connection stops any SCO link, so audio is not routed to the headset
                    // until recognition asks for it.
                    VoiceApplication.getInstance().audioManager.stopBluetoothSco();
                    break;
                case 1:
                    // 蓝牙正在尝试连接
                    Log.i("sco", "BLUTH_STATE_CONNECTING");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 地图搜索结果的接收
     */
    public void execReceiverFromJinJiaAction(String action, Intent intent) {
        // Receives map search results: the pending tubaDelayRunnable is cancelled, locations are
        // added to navigationItem, and then either a select prompt and list row appear or a lone
        // result is sent straight to routing.
        if (action.equals("android.intent.aciton.mapbar.search.data")) {
            String result = intent.getStringExtra("mabar_data");
            if (result != null && !"".equals(result)) {
                // Cancelling first keeps the delayed fallback from also running for a search that
                // did answer.
                mHandler.removeCallbacks(tubaDelayRunnable);
                BaseItem locationItem = CommonUtil2.parseLocationsJson(result, mContext);
                // Results are appended without clearing; only a new "navigation" command clears
                // navigationItem, so repeated broadcasts grow the list.
                navigationItem.addAll(locationItem.children);
                // A list is offered only when there is more than one result and the last command
                // was navigation.
                if ((navigationItem.size() > 1) && m_lastCommand.equals("navigation")) {
                    this.handleNavigationToSelect();
                    addChatItemNotify(locationItem);
                } else if (navigationItem.size() == 1) {
                    // A single result is routed at once without a prompt, whatever the last
                    // command was.
                    CommonUtil2.sendRoutePoi(locationItem, 0, mContext);
                }
            }
        }
    }

    /**
     * Tracks the SCO audio state: 1 (connected) marks it pending, 0 (disconnected) clears it, and
     * mikeRecPressed skips SCO setup while it is pending.
     */
    public void execReceiverFromScoState(String action, Intent intent) {
        if (action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")) {
            int scoState = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", 0);
            Log.d("sco", "sco state:" + scoState);
            switch (scoState) {
                case 0:
                    // Clearing the flag lets the next recognition start set up SCO again.
                    VoiceApplication.getInstance().scoStatePending = false;
                    break;
                case 1:
                    // Other states such as connecting leave the flag unchanged.
                    VoiceApplication.getInstance().scoStatePending = true;
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Shows the home screen, finishes, then kills the process; killProcess stops the services
     * first.
     */
    public void exit() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
        // Killing the process ends the app without waiting for onDestroy.
        killProcess();
    }

    /**
     * Reads the "promotion" array into one TitledText of title and query; an empty array returns
     * null, and with several entries the last one's values win.
     */
    public TitledText getPromotionFromJson(JSONObject jsonObject) {
        JSONArray advertList = null;
        TitledText titledText = null;
        try {
            advertList = jsonObject.getJSONArray("promotion");
            if (advertList.length() == 0)
                return null;
            titledText = new TitledText();

            // The loop overwrites first and second on each pass, so only the last entry's fields
            // remain, and a missing key keeps an earlier entry's value.
            for (int k = 0; k < advertList.length(); ++k) {
                JSONObject obj = advertList.getJSONObject(k);

                if (!obj.isNull(AppConstants.titleKey)) {
                    titledText.first = obj.getString(AppConstants.titleKey);
                }

                if (!obj.isNull(AppConstants.queryKey)) {
                    titledText.second = obj.getString(AppConstants.queryKey);
                }

            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
                    CommonUtil2.stackTraceToString(e));

        }
        return titledText;
    }

    /**
     * Preference index 0 or blank content gives the generic reminder; any other index with content
     * reads back the number and text with a send prompt.
     */
    public String getSmsRemindStr(String phoneNum, String smsContent) {
        String mss = "";
        int smsRemindSelectIndex = 0;
        if (settings != null) {
            smsRemindSelectIndex = settings.getInt(AppConstants.confirmInputSmsRemindKey, 0);
        }
        // The default index 0 also applies when settings is still null.
        if (smsRemindSelectIndex == 0) {
            mss = getString(R.string.confirm_sms_remind);
        } else if (null == smsContent) {
            mss = getString(R.string.confirm_sms_remind);
        } else if (null != smsContent && smsContent.trim().length() == 0) {
            mss = getString(R.string.confirm_sms_remind);
        } else {
            mss = getString(R.string.confirm_sms_remind_prefix) + phoneNum + ", "
                    + getString(R.string.confirm_sms_content) + smsContent + " " + getString(R.string.confirm_send);
        }
        return mss;
    }

    /**
     * Receives views built by the list adapter: arg1 selects the field (0 joke, 1 news, 2
     * microphone, 3 confirm number, 4 add contact, 5 web view); a null obj is ignored.
     */
    public void getViewFromList(Message msg) {
        if (msg.obj != null) {
            // arg1 区分消息携带的视图类型
            switch (msg.arg1) {
                case 0:
                    this.picture_jokeview_layout = (ShowPictureJokeViewLayout) msg.obj;
                    break;
                case 1:
                    this.play_news_layout = (ShowPlayNewsLayout) msg.obj;
                    break;
                case 2:
                    if (msg.obj != null) {
                        this.microPhoneView = (ImageView) msg.obj;
                        if (microPhoneView != null) {
                            mHandler.postDelayed(new MicrophoneAnimationRunnable(this), 500);
                        }
                    }
                    break;
                case 3:
                    this.confirm_number_layout = (ConfirmNumberLayout) msg.obj;
                    break;
                case 4:
                    this.add_contact_layout = (AddContactLayout) msg.obj;
                    // The add-contact layout is wired to VoiceConfirmCallback code 5 as soon as it
                    // arrives.
                    this.add_contact_layout.setListener(new VoiceConfirmCallback(VoiceSearchActivity.this, 5));
                    break;
                case 5:
                    this.webViewLayout = (ShowWebViewLayout) msg.obj;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void getViews() {
        // Finds the header, introduction and footer views. The chat list is inflated and wired by
        // getChatView before it is added to scrollLayout, and the footer layout is chosen by
        // orientation.
        homepageImg = (ImageView) findViewById(R.id.homepage_img);
        //在特定的渠道隐藏主页
        if (!CallHandlerFactory.getHandler().isEnabled() && ChannelConfig.isCustomChannel()) {
            homepageImg.setVisibility(View.GONE);
        }
        mainMenuImg = (ImageView) findViewById(R.id.main_menu_img);
        mainMenuLayout = (RelativeLayout) findViewById(R.id.main_menu_layout);
        introduceLayout = (RelativeLayout) findViewById(R.id.introduce_layout);
        // The introduction image follows the orientation stored by onCreate.
        if (isPort)
            introduceLayout.setBackgroundResource(R.drawable.introduce_layout_port);
        else
            introduceLayout.setBackgroundResource(R.drawable.introduce_layout_land);
        introduceLayout.setOnClickListener(this);
        // The introduction shows only while "app_first_start" is 0, unless the custom channel
        // check below hides it.
        if (settings.getInt("app_first_start", 0) == 0) {
            introduceLayout.setVisibility(View.VISIBLE);
        } else {
            introduceLayout.setVisibility(View.GONE);
        }
        //在特定的渠道隐藏介绍页
        if (!CallHandlerFactory.getHandler().isEnabled() && ChannelConfig.isCustomChannel()) {
            introduceLayout.setVisibility(View.GONE);
        }
        scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
        m_ScrollEditLayout = (ScrollLayout) findViewById(R.id.edit_ScrollLayout);

        // chatview must exist before getChatView, which looks up the list and forms inside it.
        chatview = addView(R.layout.chatlist);
        if (CommonUtil2.isPortrait(mContext)) {
            m_RecFooterView = addView(R.layout.recfooter);
        } else {
            m_RecFooterView = addView(R.layout.recfooter_bg);
        }
        // Runs before scrollLayout.addView, so the forms are found inside the detached view.
        getChatView();
        scrollLayout.addView(chatview);
        m_ScrollEditLayout.addView(m_RecFooterView);
        m_bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        m_Btn_StartReco = (ImageView) m_RecFooterView
                .findViewById(R.id.n_voice_btn);
        footSetting = (ImageView) m_RecFooterView.findViewById(R.id.settingImg);
        footWakeup = (ImageView) m_RecFooterView.findViewById(R.id.wakeup);
        m_EditSpeechText = (EditText) m_RecFooterView.findViewById(R.id.layout_edit_speechtex);
    }
	

	/**
	 * Builds RecommendEntity objects from "prds"; it returns null when the key is missing, the
	 * array is empty or parsing fails.
	 */
	public List getmRecommendEntitys(JSONObject dataJson) {
		List mRecommendEntitys = null;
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
					// The list is returned from inside the loop branch; with no entries the method
					// falls through to return null.
					return mRecommendEntitys;
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		// After an exception the list built so far, or null, is returned.
		return mRecommendEntitys;
	}
	

	/**
	 * Shows the car route to endPoint and starts NavigateCarRunnable 2000 ms later, after
	 * ScrollDownRunnable has run.
	 */
	public void handleNavigationToMap(GeoPoint endPoint, String cityName) {
		routeNavigation.showRoute(recoMsg, localMsg, origin, destination, "car", endPoint, null, cityName);
		mHandler.post(new ScrollDownRunnable(this));
		delay = 2000;
		mHandler.postDelayed(new NavigateCarRunnable(this), delay);
	}

	/**
	 * Same flow as handleNavigationToMap, but from a MapItem: its point becomes the destination
	 * and its key the city.
	 */
	public void handleNavigationToMapByItem(MapItem item) {
		// The route label joins the key, address and subtitle with no separator.
		String strippedTitle = item.key + item.address + item.subtitle;
		routeNavigation.showRoute(recoMsg, localMsg, origin, destination, "car", item.point, strippedTitle, item.key);
		mHandler.post(new ScrollDownDelayedRunnable(this));
		delay = 2000;
		mHandler.postDelayed(new NavigateCarDelayedRunnable(this), delay);
	}

	/**
	 * Speaks the selection prompt without adding a row to the chat list.
	 */
	public void handleNavigationToSelect() {
		BaseItem placeholderItem = new PlaceholderChatItem(this);
		placeholderItem.city = this.getString(2131493567);
		placeholderItem.visible = true;
		// textVoice speaks only when city is non-empty.
		textVoice(placeholderItem);
	}

	@Override
	protected void initDatas() {
		// Builds the data side after getViews. The handler must exist before the image loader and
		// adapter are wired to it, the adapter before chatListView uses it, and the adapter before
		// initWelcomeView and showHelpInfo add rows.
		imageLoader = new UrlImageLoader(this, 2130837895);
		telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		session_status = 0;
		voiceCmd = false;
		voiceSearchHandler = new VoiceSearchHandler(this);
		imageLoader.setCallbackHandler(voiceSearchHandler);
		jokeItems = new ArrayList<>();
		answerMap = new HashMap<String, String>();
		// The same handler is registered with the application; onStop registers null in its place.
		VoiceApplication.getInstance().registerHandler(voiceSearchHandler);
		m_RegardsItems = this.getResources().getStringArray(2131165218);

		// One regards line is picked at random from the string array for the greeting.
		m_RegardsString = m_RegardsItems[CommonUtil2.randomInt(m_RegardsItems.length)];
		// The adapter is set on chatListView here, so getViews must have found the list already.
		adapter = new ChatAdapter(this, voiceSearchHandler, imageLoader);
		chatListView.setAdapter(adapter);
		NotificationHelper notificationHelper = NotificationHelper.getInstance();
		notificationHelper.checkAndShowMemo(mContext);

		welcome = CommonUtil2.pickRandomGreeting();
		// On a guide launch the greeting is drawn again while its first id equals either of the
		// two excluded resources.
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

		// Shortcut creation runs through mHandler after the remaining setup in this method.
		mHandler.post(new MakeShortCutRunnable(this));

		
		refreshTextSize();
		refreshSpeakIcon();
		// The speech recognizer is created with a null init listener.
		mIat = SpeechRecognizer.createRecognizer(this, null);
		analytics();
	}

	/**
	 * Writes first-run defaults, including app_first_start = 1, which stops initDatasInBack from
	 * running its first-run branch again.
	 */
	public void initFirstSharedPreferencesData() {
		SharedPreferences.Editor editor = settings.edit();

		// getViews shows the introduction only while this value is 0, so after this commit it
		// stays hidden on later launches.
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

	/**
	 * Builds the greeting from the stored name and the regards line and adds it as the "help" row;
	 * onClick's clear action calls it again after emptying the list.
	 */
	public void initWelcomeView() {
		String myName = CommonUtil2.getMyName(mContext);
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
		// Added without scrolling or speaking; initVoice decides later whether to speak.
		addChatItem(placeholderItemTwo);
	}
	
	protected void mikeRecPressed(boolean secondRecognize) {

		// Prepares and starts a recognition session. Any pending messagePrint is cancelled and TTS
		// and wake-up listening stop; Bluetooth SCO may be set up, and RecognizerSetupRunnable
		// runs after the resulting delay.
		int delaytime = 0;

		if(mHandler != null) {
			// Removing messagePrint first stops printMessage's five-second repeat as soon as the
			// microphone is pressed.
			mHandler.removeCallbacks(messagePrint);
		}
		isStartAnimation = true;
		// Returns before anything else stops when the factory cannot show a dialog, but
		// messagePrint has already been cancelled.
		if (!RecoDialogFactory.getInstance(mContext).canShowDialog())
			return;
		Log.d("zd", "cost time4:" + (System.currentTimeMillis() - WakeupService.lastWakeupTime));


		if (settings == null) {
			settings = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
		}

		if (secondRecognize) {
			Log.d("VoiceSearchActivity", "recodialog is started by bluetooth");
			VoiceApplication.getInstance().setBluetoothConnectionState(true);
		}

		CommonUtil2.sendUpdateBroadcast(mContext, "android.intent,action,update_main_activity_action", new int[]{1, 2});

		TtsPlayer.stop();
		VoiceApplication.getInstance().stopWakeup();

		setMicroPhoneAnimationStop();

		// excelBluetoothScoWhenStartReco(0) returns the wait needed for SCO; it is skipped while
		// an SCO connection is already pending.
		if (!VoiceApplication.getInstance().scoStatePending) {
			delaytime = VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(0 );
		}

		// Dictation-style sessions use the SMS recognizer and need a short extra delay
		if (isSendSms || isSendWeibo || isEducation || isConfirmNumber || isAddContact || isSendContact) {
			VoiceApplication.getInstance().setSmsAsr();
			delaytime = 100;
		}

		Log.d("zd", "cost time5:" + (System.currentTimeMillis() - WakeupService.lastWakeupTime));

		if (mHandler == null) {
			mHandler = new Handler();
		}
		// secondRecognize is passed to RecognizerSetupRunnable, which starts recognition after the
		// computed delay.
		mHandler.postDelayed(new RecognizerSetupRunnable(this, secondRecognize), delaytime);

	}
	
	public void offlineRecognizeParse(String offlineResult) {
		// A confirmation phrase is dispatched at once but the method does not return, so the
		// checks below still run on the same text.
		String confirmCmd = CommonUtil2.buildConfirmCommand(this, offlineResult);
		if (confirmCmd != null) {
			this.parseCommand(confirmCmd);
		}

		// A noise word speaks a fixed string and returns before any select or call/SMS parsing.
		if (CommonUtil2.isNoiseWord(offlineResult))
		{
			this.addChatItemVoiceNotify(
					"local",
					this.getString(2131493090));
			return;
		}

		// Like the confirmation, a select command is dispatched and processing continues.
		String selectCmd = CommonUtil2.buildSelectJson(offlineResult);
		if (selectCmd != null) {
			this.parseCommand(selectCmd);
		}

		String focusText = "";
		// A result beginning with "打电话给" sets type 1 and takes the text after it as the target;
		// "发短信给" does the same with type 2. If both prefixes matched, the later SMS check would
		// win.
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
		// Only a non-blank target builds and dispatches a command through
		// CommonUtil2.buildCommandJson.
		if (focusText != null && focusText.trim().length() > 0) {
			this.parseCommand(CommonUtil2.buildCommandJson(this,
					this.isNeedParseResult, focusText).toString());
		}
		// The type is reset so the next offline result starts from 0.
		this.isNeedParseResult = 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 107 is the camera result, 108 the album pick, and 120 the help screen started from
		// onClick; the chosen chat text is sent only when the help screen returns 121.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 107:
				setCameraWeiboImage();
				break;
			case 108:
				showAlbumImage(data);
				break;
			case 120:
				// The bundle and string are read without null checks, so a 121 result is expected
				// to carry them.
				if (resultCode == 121) {
					Bundle bundle = data.getBundleExtra("chatting_content_bundle");
					String chattingContent = bundle.getString("chatting_content_string");
					sendTextCommand(chattingContent, AppConstants.nlpServiceUrl);
				}
				break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Views are dispatched by id; several header and footer ids share a case with their menu
		// counterpart.
		if (v == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.layout_btn_send_speechtext:
				Log.i("VoiceSearchActivity", "layout_btn_send_speechtext : ");
				// Typed text is sent like recognized speech: the field is cleared, the keyboard
				// hidden and ongoing speech stopped first.
				String inputString = m_EditSpeechText.getText().toString();
				String string = "";
				string = inputString;
				// Example: a 45-character entry is sent as its first 30 characters.
				if (inputString.length() > EDIT_TEXT_LIMIT_LENGTH) {
					string = inputString.substring(0, EDIT_TEXT_LIMIT_LENGTH);
				}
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
			case R.id.menu_drivemode:
			case R.id.n_drive_btn:
				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				startDriveMode();
				break;
			case R.id.homepage_img:
			case R.id.head_add_contact_btn:
				startActivity(new Intent(this, PersonalActivity.class));
				break;
			case R.id.head_update_btn:
				if (!NetworkUtil2.isWifiOrAnyConnected(mContext)) {
					ToastHelper2.getInstance(mContext).showMessage("网络连接失败");
					return;
				}
				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				VoiceApplication.getInstance().setExitApp(false);
				Intent regardsIntent = new Intent(mContext,RecommendedActivity.class);
				regardsIntent.putExtra("apk_url", AppConstants.SERVER + "/soft/items.xml");
				startActivity(regardsIntent);

				break;
			case R.id.menu_feedback:
			case R.id.head_feedback_btn:
				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				FeedbackAgent agent = new FeedbackAgent(this);
				agent.startFeedbackActivity();
				break;
			case R.id.menu_clean:
			case R.id.btn_clear_chat:
				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				// Clearing also re-adds the greeting and help rows, so the list is never left
				// empty after a clear.
				if (adapter != null) {
					adapter.clear();
					adapter.notifyDataSetChanged();
					initWelcomeView();
					showHelpInfo();
				}
				break;
			case R.id.menu_help:
			case R.id.head_regulargame_btn:

				if (popupMoreMenuWindow != null) {
					popupMoreMenuWindow.dismiss();
				}
				// Request code 120 lets onActivityResult send the phrase the user picks in the
				// help screen.
				Intent help_intent = new Intent();
				help_intent.setClass(VoiceSearchActivity.this, UsingHelpActivity.class);
				startActivityForResult(help_intent, 120);

				break;
			case R.id.main_menu_img:
			case R.id.head_shortcut_indicate:
				showWindow(mainMenuLayout);
				break;
				

			case R.id.mainmenu_available:
				if (introduceLayout.getVisibility() == View.VISIBLE) {
					introduceLayout.setVisibility(View.GONE);
					introduceLayout.setFocusable(false);
				}
				break;
			case R.id.settingImg:
			case R.id.n_settings_btn:
				VoiceApplication.getInstance().setExitApp(false);
				Intent setting = new Intent();
				setting.putExtra("classify", 0);
				setting.setClass(this, SettingsActivity.class);
				startActivity(setting);

				break;
			case R.id.wakeup:
			case R.id.n_drive_off_btn:
				// On devices with drive mode the footer button toggles drive mode; otherwise it
				// toggles automatic wake-up.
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
					// Turning wake-up off stops listening and writes 0 to both wake-up type keys.
					if (CommonUtil2.isAutoWakeupOn()) {
						VoiceApplication.getInstance().stopWakeup();
						settings.edit().putInt(AppConstants.wakeupTypeKey, 0).commit();
						settings.edit().putInt(AppConstants.settingWakeupTypeKey, 0).commit();
						footWakeup.setImageResource(2130837858);
						if (mikeFooterFragment != null) {
							mikeFooterFragment.refreshWakeupIcon(true);
						}
					} else {
						// The first time wake-up is enabled a RemindFragment explains it; later
						// attempts show a confirmation dialog naming the selected wake-up word.
						boolean hasWakeup = PrefsManager.getInstance().getBoolean("wakeup", false);
						if (!hasWakeup) {
							RemindFragment fragment = new RemindFragment();
							fragment.setListener(new WakeupClickListener(this));
							fragment.show(getFragmentManager(), "remindFragment");
							PrefsManager.getInstance().setBoolean("wakeup", true);
						} else {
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
				// The button is disabled before recognition starts, so taps made while it stays
				// disabled are ignored.
				m_Btn_StartReco.setEnabled(false);
				mikeRecPressed(false);
				break;


			case R.id.imageButton_keyboard:
				// Toggles the footer between the microphone and the text entry.
				m_ScrollEditLayout.toggle();

				break;
			default:
				break;
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void onConfigurationChanged(Configuration newConfig) {
		// Swaps in the footer fragment for the new orientation and hides the old footer's
		// microphone, settings and wake-up buttons. commitAllowingStateLoss lets the replace go
		// through even after the state has been saved.
		super.onConfigurationChanged(newConfig);
		m_Btn_StartReco.setVisibility(View.GONE);
		footSetting.setVisibility(View.GONE);
		footWakeup.setVisibility(View.GONE);
		// first is reset, so the microphone animation does not start again until the next command
		// is dispatched.
		first = 0;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mikeFooterFragment = new MikeFooterFragment(2130903176);
			FragmentManager fragmentManager = this.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// The two orientations use different fragment tags.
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
		// Sets the orientation flag, the layout, mHandler, m_ins, mContext and settings before
		// StartupTask and the thread-pool runnables are launched.
		startTime = System.currentTimeMillis();
		Log.i("VoiceSearchActivity", "VoiceSearchActivity onCreate start");
		Log.w("VoiceSearchActivity", "nowTime:" + DateUtil.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
		super.onCreate(savedInstanceState);
		mActivity_Status = "onCreate";
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPort = false;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPort = true;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903199);
		// mHandler is created before any of the background startup work is launched.
		mHandler = new Handler();
		m_ins = this;
		mContext = this;
		settings = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
		// needSpeak is set true here and false in onPause.
		settings.edit().putBoolean("needSpeak", true).commit();
		updateContacts = true;
		isFirstComing = true;
		VoiceApplication.getInstance().setIsParseSendWeibo(false);
		Log.i("msg", "VoiceSearchActivity onCreate end");
		// StartupTask and the two pool runnables are started back to back, so there is no ordering
		// between them.
		new StartupTask(this).execute(new Void[0]);
		CommonUtil2.threadPool.execute(new StartupRunnable(this));
		maxVol = VoiceApplication.getInstance().audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// The display density is stored on the application for other components.
		VoiceApplication.getInstance().dm_scale = metrics.density;
		CommonUtil2.threadPool.execute(new PostStartupRunnable(this));
		Log.d("zd_start1:", String.valueOf(System.currentTimeMillis() - startTime));
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Builds the dialog for each id: 1, 3, 4 and 6 are non-cancelable LoadingDialogs, 2 and 5
		// non-cancelable spinner ProgressDialogs; an unknown id returns null.
		Dialog dialog = null;
		String text = null, titletext = null;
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
		// Unregisters the receiver, marks the activity destroyed, releases the wake lock, removes
		// the web row and stops speech, media and music.
		Log.d("Raphael.liu", "onDestroy");
		super.onDestroy();

		// 注销主界面的广播接收
		unRegisterMainActivityReceiver();

		// 将mActivity_Status设置为onDestroy
		mActivity_Status = "onDestroy";

		// Another provider is created during teardown, as analytics does during setup.
		ProviderFactory.createProvider();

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
		// Back needs two presses within 2000 ms to exit, and volume keys adjust the music stream
		// directly; both are consumed by returning true.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Example: presses at 0 s and 1.5 s exit, while a second press at 2.5 s only shows the
			// toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(VoiceSearchActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// With "IsLocked" set, LockScreenRunnable runs 30 ms later.
				if (settings.getBoolean("IsLocked", false)) {
					mHandler.postDelayed(new LockScreenRunnable(
							VoiceSearchActivity.this), 30);
				}
				TtsPlayer.stopSpeaking();
				updateContacts = true;
				// When the call handler is not busy and the channel finishes on exit the activity
				// finishes; otherwise it only moves to the back and keeps running.
				if (!CallHandlerFactory.getHandler().isBusy() && ChannelConfig.finishOnExit())
					finish();
				else
					moveTaskToBack(true);
			}

			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			// The volume keys show the system volume UI and click sound and record the new level
			// in vol.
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
		// setIntent must come before treatIntent, which reads getIntent() rather than the
		// parameter.
		Log.d("zd", "onNewIntent");
		Log.d("zd", "cost time0:"
				+ (System.currentTimeMillis() - WakeupService.lastWakeupTime));
		super.onNewIntent(paramIntent);
		// isRecord is set true before the intent is handled.
		setIntent(paramIntent);
		isRecord = true;
		treatIntent();
		Log.d("zd", "cost time1:"
				+ (System.currentTimeMillis() - WakeupService.lastWakeupTime));
	}

	public void onPause() {
		// Marks the activity as paused for the application, disables needSpeak and restores the
		// screen timeout when locked. It also stops wake-up for type 2 only and releases SCO.
		super.onPause();
		Log.d("Raphael.liu", "onPause");

		// isRecord is set false here and back to true in onResume and onNewIntent.
		isRecord = false;

		// 将mActivity_Status设置为onPause状态
		mActivity_Status = "onPause";

		VoiceApplication.getInstance().setMainActivity(false);
		VoiceApplication.getInstance().setIsWeiboIntent(false);

		// 当进入后台时不去主动播放,清除此信息
		settings.edit().putBoolean("needSpeak", false).commit();

		// Restores the timeout only while isLockScreen is set.
		if (isLockScreen) {
			restoreScreen();
		}

		// 页面统计
		AnalyticsFactory.create().onPagePause(this);

		// Only wake-up type 2 stops when the screen is left; other types keep listening in the
		// background.
		if (settings.getInt(AppConstants.wakeupTypeKey, 0) == 2) {
			VoiceApplication.getInstance().stopWakeup();
		}

		// The SCO route is released every time the activity pauses.
		VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
	}

	public void onPrepareDialog(int id, Dialog dialog) {
		// onPrepareDialog runs each time before a managed dialog is shown, so showing dialog 1
		// starts LbsLocateThread and showing dialog 3 starts searchNearBy(true).
		super.onPrepareDialog(id, dialog);
		switch (id) {
		// This is how poiSearch's showDialog(1) and showDialog(3) start their searches.
		case 1:
			new LbsLocateThread(this).start();
			break;
		case 3:
			searchNearBy(true);
			break;
		}
		// The base implementation is called a second time after the switch.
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
		// Resets first and records the screen timeout; wake-up listening starts unless the intent
		// was a wake-up command. A "commandFromMusic" extra is consumed once.
		first = 0;
		super.onResume();

		isRecord = true;

		// 将mActivity_Status设置为Resume状态
		mActivity_Status = "onResume";

		VoiceApplication.getInstance().setMainActivity(true);

		// The current system timeout is recorded so colseSendSms can restore it later.
		VoiceApplication.getInstance().ScreenOffTime = CommonUtil2
				.getScreenOffTimeout(this);
		CommonUtil2.setScreenOffTimeout(mContext,
				VoiceApplication.getInstance().ScreenOffTime);

		String action = getIntent().getAction();
		// A wake-up launch skips starting wake-up again; treatIntent starts recognition for it
		// instead.
		if (action == null || !action.equals("WAKEUP_COMMAND")) {
			VoiceApplication.getInstance().startWakeup();
		}

		if (VoiceApplication.getInstance() != null)
			VoiceApplication.getInstance().activeNetwork();

		// 页面统计
		AnalyticsFactory.create().onPageResume(this);
		RemindDialogManager.getInstance().showOnce(mContext);

		// The adapter is refreshed again 3 s after resuming through NotifyAdapterRunnable.
		mHandler.postDelayed(new NotifyAdapterRunnable(this), 3000L);
		refreshFootView();
		Log.i("msg", "VoiceSearchActivity onResume end");

		// The extra is overwritten with "" before parsing, so the same command is not run again on
		// the next resume.
		String command = getIntent().getStringExtra("commandFromMusic");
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
		// When the call handler is not busy and a refresh is due, contacts are refreshed through
		// the external daemon or the token query.
		super.onStart();

		// updateContacts starts true in onCreate and is set true again by the back-key exit.
		if (!CallHandlerFactory.getHandler().isBusy() && updateContacts) {
			// 启动后台服务初始化联系人
			if (ChannelConfig.usesDaemonContacts()) {
				Intent service = new Intent();
				service.setAction("com.telbevex.hct.DaemonService");
				service.setClassName("com.telbevex.hct",
						"com.telbevex.hct.service.DaemonService");
				startService(service);
				// Only the daemon path clears updateContacts; the token query runs again on every
				// start.
				updateContacts = false;
			} else if (ChannelConfig.needsTokenQuery()) {
				queryToken();
			}
		}

		mActivity_Status = "onStart";

		VoiceApplication.getInstance().setExitApp(true);

		VoiceApplication.getInstance().setMainActivity(true);

		checkPlayMusicStatus();

		// A pending automatic recognition unlocks the screen once and clears the flag.
		if (isAutoVoiceReco) {
			VoiceApplication.getInstance().unlockScreen();
			isAutoVoiceReco = false;
		}

		// Results from the floating window and pending Weibo intents are processed when the
		// activity starts.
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
		// Marks the activity stopped and stops the microphone animation state. A running
		// recognition is cancelled, the handler is unregistered from the application and
		// FloatService is told the main screen left.
		Log.d(AppConstants.logTag, "onStop");

		// 记录mActivity_Status状态
		mActivity_Status = "onStop";
		isStartAnimation = true;

		// 停止本次语音识别
		if (!RecoDialogFactory.getInstance(this).canShowDialog()) {
			// canShowDialog returning false here means a recognition dialog is open, so it is
			// cancelled and dismissed.
			IflyRecognizer.getInstance(mContext).cancel();
			RecoDialogFactory.getInstance(this).dismissDialog();
		}

		VoiceApplication.getInstance().setMainActivity(false);

		// Unregistering the handler pairs with the registration in initDatas.
		VoiceApplication.getInstance().registerHandler(null);
		if (VoiceApplication.getInstance().getExitApp()) {
			VoiceApplication.getInstance().setExitApp(false);
		}
		// exitMainActivity runs before super.onStop.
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
		// Changes the screen brightness by 15 steps on the 0 to 255 scale: mode 0 raises, 1
		// lowers, and -1 reads "up" or "down" from cmd_type, reversed on MIUI. The system setting
		// is written and the window brightness set to value / 255.
		String cmdType = "";
		String asrTxt = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getString("asr_txt") != null)
				asrTxt = jsonObject.getString("asr_txt");

			// The current brightness is read before any change so the step applies to it.
			nowBrightnessValue = ScreenBrightness.getBrightness(this);

			switch (mode) {
			case -1:
				if (jsonObject.getString("cmd_type") != null)
					cmdType = jsonObject.getString("cmd_type");
				// On MIUI, "up" subtracts and "down" adds.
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
			// Automatic brightness is switched to manual first, so the written value takes effect.
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, nowBrightnessValue);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Example: 128 + 15 = 143 gives a window brightness of 143 / 255, about 0.56.
			lp.screenBrightness = (float) (nowBrightnessValue * (1f / 255f));
			getWindow().setAttributes(lp);
			addChatItemNotify("back", asrTxt);
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * Service-number commands run later on the main thread through CallNumberRunnable.
	 */
	public void parseCallNumber(String phoneNumber) {
		mHandler.post(new CallNumberRunnable(this, phoneNumber));
	}

	public String parseHotelUrl(String depart_date, String return_date,
			String dst_ad, String price_range, String level, String keyword1,
			String keyword2) {
		// price_range is capped at 3, so "5" becomes "3" and "2" stays "2"; the value is parsed
		// before the try, so a non-numeric price_range throws out of this method.
		final int MAX_PRICE = 3;
		if (price_range != null && !price_range.equals("")) {
			final int price = new Integer(price_range);
			price_range = new Integer((price <= MAX_PRICE ? price : MAX_PRICE))
					.toString();
		}
		// Both keywords are joined with a trailing space each before URL encoding, and null
		// keywords are skipped.
		String keywords = "";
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
		// Dates, level and the capped price are inserted as given; only the city and keywords are
		// encoded.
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
		// Shows a knowledge answer: the question is echoed as a row, and the answer row needs
		// non-blank resp_txt, command, answer_id and question_id; when any is missing only the
		// echo remains.
		try {
			JSONObject resultObject = new JSONObject(jsonResult);
			String asrWord = null;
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
			// The answer text comes from "resp_txt".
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

			// The answer row stores the answer id in street and the question id in district.
			mknowledgeItem = new KnowledgeAnswerItem(this);
			// Answers of up to 100 characters are shown whole and stay unpinned. Longer ones show
			// the "all" label, keep "detail" in zipCode and are pinned, so
			// deleteNeedDeleteViewItem can remove them.
			if(question.length()<=100){
				mknowledgeItem.tag = "Knowledge";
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
				// pinned is what deleteNeedDeleteViewItem tests when it clears rows.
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
		// Maps cmd_type to a player action: "change" random, "close" close, "up" previous, "down"
		// next, "pause" pause; other values change nothing. A missing cmd_type throws and is
		// reported, so no row is added.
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

			// asr_txt is optional here because it is read only when the key exists.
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
		// Echoes the request as an inactive "back" row and speaks the translation from
		// AppConstants.targetKey; a missing target leaves "" and addChatItemVoice then adds and
		// speaks nothing.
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

			// addChatItemVoice speaks only when the row is added.
			addChatItemVoice("local", target);
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	
	/**
	 * 解析查询余额等业务分发命令
	 */
	public void parseResultGetBalance(String resultjson) {
		// Sends one SMS per entry of the command list, with the number from phoneNumKey and the
		// body from msgCodeKey, then speaks a success string. If the list is absent, cmdArray
		// stays null and the loop throws, so the catch speaks the failure string.
		String isok = "";

		JSONArray cmdArray = null;
		List<KeyValue> transferList = new ArrayList<KeyValue>();
		try {
			JSONObject json = new JSONObject(resultjson);

			if (!json.isNull("asr_txt")) {
				isok = json.getString("asr_txt");
				addNoEducationItem(isok);
			}
			if (!json.isNull("command")) {
				json.getString("command");
			}
			if (!json.isNull("type")) {
				json.getString("type");
			}
			if (!json.isNull("phonenum")) {
				json.getString("phonenum");
			}
			if (!json.isNull(AppConstants.commandListKey)) {
				cmdArray = json
						.getJSONArray(AppConstants.commandListKey);
			}

			// Entries without a number or body still produce a KeyValue with that part unset.
			for (int i = 0; i < cmdArray.length(); i++) {
				KeyValue keyValue = new KeyValue();
				JSONObject o = (JSONObject) cmdArray.getJSONObject(i);
				if (!o.isNull(AppConstants.phoneNumKey)) {
					keyValue.setKey(o.getString(AppConstants.phoneNumKey));
				}
				if (!o.isNull(AppConstants.msgCodeKey)) {
					keyValue.setValue(o.getString(AppConstants.msgCodeKey));
				}
				transferList.add(keyValue);
			}

			// The sync time is saved after each message sent.
			for (int i = 0; i < transferList.size(); i++) {
				SmsHelper.getInstance().sendSms(mContext, 
						transferList.get(i).getValue(),
						transferList.get(i).getKey(), false);
				CommonUtil2.saveSyncTime(this);
			}

			addChatItemVoiceNotify("local",

			getString(2131493164));

		} catch (Exception e) {
			// The failure string is spoken for any exception, including JSON errors and send
			// failures.
			addChatItemVoiceNotify("local", getString(2131493208));
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}
	
	/**
	 * 处理无法识别的命令：显示回复并打开识别文本的搜索页面
	 * 
	 * @param json
	 */
	public void parseResultGetResultToUnKnow(String json) {
		// Handles an unknown command: the request is echoed, and when both resp_txt and a
		// non-blank command are present the answer is spoken and a search page for the request is
		// opened as a web row with parent id "2".
		String originalContent = "", originalAnswer = "";// 原始的命令
		String r_answer = "";
		try {
			JSONObject jsonObject = new JSONObject(json);

			if (!jsonObject.isNull("asr_txt")) {
				originalContent = jsonObject.getString("asr_txt");
				addChatItem("back", originalContent);
			}

			if (!jsonObject.isNull("resp_txt")) {
				originalAnswer = jsonObject.getString("resp_txt");
			}

			// Without a reply only the echo row remains.
			if (originalAnswer != null
					&& originalAnswer.trim().length() != 0
					&& !jsonObject.isNull("command")) {
				r_answer = jsonObject.getString("command");

				if (r_answer != null && r_answer.trim().length() != 0) {
					BaseItem item = new SearchAnswerItem(this);
					item.tag = "local";
					item.city = originalAnswer;
					item.id = originalAnswer;
					item.selected = true;
					item.street = "";
					item.district = "";
					addChatItemVoice(item);

					// An empty key and the original text as category build the search URL.
					String content = CommonUtil2.buildSearchUrl("", originalContent);
					showWebView(CommonUtil2.ensureHttpPrefix(content), null, null,
							"2", originalContent);
				}
			}

		} catch (JSONException e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * 解析返回的命令行参数
	 */
	public String parseResultGetUrl(String resultjson) {
		String isok = "";
		String url = "";
		TitledText titledText = null;
		try {
			JSONObject json = new JSONObject(resultjson);

			if (!json.isNull("asr_txt")) {
				isok = json.getString("asr_txt");
			}
			if(!FileUtils.isNonEmptyString(isok)){
				return null;
			}

			// Form priority matches localSearch: SMS, route, Weibo, education.
			if (isSendSms) {
				
				appendSmsContent(isok);
				
				return null;
				
			} else if (isRouteNavigation) {

				addRouteContent(isok);

				return null;

			} else if (isSendWeibo) {

				appendSnsContent(isok);
				
				return null;
				
			} else if (isEducation) {
				appendEducationContent(isok);
				
				return null;
				
			} else {
				// Any promotion in the response is attached to the web row as a title and query.
				if (!json.isNull("url")) {
					url = json.getString("url");
				}
				
				titledText = this.getPromotionFromJson(json);
				
				if(!FileUtils.isNonEmptyString(url)){
					return null;
					
				}
				addChatItem("back", isok);
				if(!url.startsWith("http:") && !url.startsWith("https:")){
					url  = "http://"+url;
				}
				addChatItemVoice("local", getString(2131492955));
				showWebView(url, titledText);
				return url;
			}
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));

		}
		// Reached only after an exception; url still holds whatever was assigned before it.
		return url;
	}

	public void parseResultGoToWebviewPage(String resultjson) {
		// Same form priority as parseResultGetUrl, but the page opens in a separate
		// WebViewActivity; a missing or blank web_url shows the unknown message instead.
		String isok = "";
		String url = "";
		try {
			JSONObject jsonObject = new JSONObject(resultjson);

			if (!jsonObject.isNull("asr_txt")) {
				isok = jsonObject.getString("asr_txt");
			}

			if (!FileUtils.isNonEmptyString(isok)) {
				return;
			}

			if (isSendSms) {
				appendSmsContent(isok);
				return;
			}

			if (isRouteNavigation) {
				addRouteContent(isok);
				return;
			}
			if (isSendWeibo) {
				appendSnsContent(isok);
				return;
			}
			
			if (isEducation) {
				appendEducationContent(isok);
				return;
			}
			
			
			if (!jsonObject.isNull("web_url")) {
				url = jsonObject.getString("web_url");
			}
			// url starts as "" and is only replaced by a present key, so the blank check below
			// does the real filtering.
			if (url == null) {
				printUnKnowMessage(2131493267);
				return;
			}
			if (url.trim().length() == 0) {
				printUnKnowMessage(2131493267);
				return;
			}
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				url = "http://" + url;
			}
			// The URL travels in a Bundle with webSearchTypeKey "url".
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(AppConstants.webSearchTypeKey, "url");
			bundle.putString("url", url);
			intent.putExtras(bundle);
			intent.setClass(mContext, WebViewActivity.class);
			mContext.startActivity(intent);

		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	// 根据名字在联系人表中查找编号，生成query_contact命令
	public JSONObject parseResultPhoneIt(String key) {

		// Builds a query_contact command whose call_num is "num" plus the contact's index;
		// showMoreContactExpandList later drops those three letters. With no map, an empty map or
		// an index of 0, the returned object is empty.
		JSONObject contactsCallNumber = new JSONObject();
		try {

			// An empty or null map leaves the object empty.
			if (null != contactMaps && contactMaps.size() > 0) {
				int num = (Integer) this.contactMaps.get(key);
				if (num != 0) {

					// Example: index 12 gives call_num "num12".
					contactsCallNumber.put("call_num", "num" + num);

					contactsCallNumber.put("asr_txt", "");

					contactsCallNumber.put("command", "query_contact");

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactsCallNumber;
	}

	// 处理按序号选择的命令
	public void parseSelectCommand(String resultjson) {
		// Handles "choose number N" against the last candidate list. N is 1-based, so "2" selects
		// index 1; navigation results are checked first, then contacts. Missing text, a missing
		// number, no candidates or an index past the end each speak a different message.
		String no = "";
		String text = "";
		JSONObject jObjectResult;
		try {
			jObjectResult = new JSONObject(resultjson);
			if (!jObjectResult.isNull("no")) {
				no = jObjectResult.getString("no");
			}

			if (!jObjectResult.isNull("asr_txt")) {
				text = jObjectResult.getString("asr_txt");
			}

			if (!FileUtils.isNonEmptyString(text)) {

				addChatItemVoiceNotify("local", getString(2131492995));
				return;
			}
			addChatItemNotify("back", text);

			if (!FileUtils.isNonEmptyString(no)) {
				addChatItemVoiceNotify("local", getString(2131493053));
				return;
			}

			// A non-numeric "no" throws NumberFormatException, which the JSONException catch does
			// not handle.
			int x = Integer.parseInt(no);
			x = x - 1;
			// All three candidate lists must be empty for the nothing-to-choose message.
			if (m_lastListContact.size() <= 0 && navigationPoint.size() <= 0
					&& navigationItem.size() <= 0) {
				addChatItemVoiceNotify("local", getString(2131493054));
				return;

			}

			// When the last command was navigation the selection is applied to the map results and
			// the contact lists are ignored.
			if (m_lastCommand.equals("navigation")) {

				if (!CallHandlerFactory.getHandler().isMapMode()) {
					if (x >= navigationItem.size()) {
						addChatItemVoiceNotify("local", getString(2131493057));
						return;
					}

					CallHandlerFactory.getHandler();
					// Map engine 2 sends the chosen item as a POI; otherwise the point and item at
					// the same index feed handleNavigationToMap.
					if (this.settings.getInt(
							AppConstants.mapEngineKey, 1) == 2) {
						CommonUtil2.sendPoi(
								(MapItem) navigationItem.get(x), mContext);
					} else
					{
						this.destination = ((MapItem) navigationItem
								.get(x)).subtitle;
						this.handleNavigationToMap(
								(GeoPoint) navigationPoint.get(x),
								((MapItem) navigationItem.get(x)).key);
					}
				} else {

					// In map mode the bound is checked against navigationPoint, while the item at
					// that index is still read from navigationItem, so both lists need the same
					// length.
					if (x >= navigationPoint.size()) {
						addChatItemVoiceNotify("local", getString(2131493057));
						return;
					}
					this.destination = ((MapItem) navigationItem
							.get(x)).subtitle;
					this.handleNavigationToMap(
							(GeoPoint) navigationPoint.get(x),
							((MapItem) navigationItem.get(x)).key);
				}

				return;
			}

			// With a single contact the number picks one of its phone numbers; with several
			// contacts it picks a contact.
			if (m_lastListContact.size() == 1) {
				if (x >= ((TextArrayHolder) m_lastListContact.get(0))
						.getItems().size()) {
					addChatItemVoiceNotify("local", getString(2131493057));
					return;
				}
				String name = ((TextArrayHolder) m_lastListContact.get(0))
						.getText();
				String number = (String) ((Pair) ((TextArrayHolder) m_lastListContact
						.get(0)).getItems().get(x)).first;

				if (m_lastCommand.equals("call")) {
					// After onboarding, a call is first confirmed by voice: command_type and
					// lastResult are set so a following "ok" dials through phone. Before
					// onboarding, the cancel-call countdown starts directly.
					if (CommonUtil2.isOnboardingDone()) {
						command_type = "call";
						String hint = getString(2131493032)
								+ name
								+ getString(2131493051);

						// lastResult is built by string concatenation, so the name and number are
						// inserted into the JSON without escaping.
						lastResult = "{\"command\":\"call\",\"asr_txt\":\""
								+ getString(2131493032)
								+ name + "\",\"call_name\":\"" + name
								+ "\",\"call_num\":\"" + number + "\"}";
						VoiceApplication.getInstance().setCmdAsr();

						BaseItem item = new VoiceSearchHintItem(
								this);
						item.visible = true;
						item.city = hint;
						item.id = hint;
						addChatItemVoiceNotify("local", item);
					} else {
						addChatItem(
								"back",
								getString(2131493032)
										+ name);
						String callFriendNumber = getString(2131493048)
								+ name;
						addChatItemVoiceNotify("local", callFriendNumber);
						/* 呼叫后调起取消呼叫对话框 */
						this.showCancelCall(name, number);
					}

				} else if (m_lastCommand.equals("send_sms")) {
					// For SMS the form opens for the chosen number with any saved text.
					sendSmsContent(name, number, saveSmsContent);
				} else {
					addChatItemVoiceNotify("local", getString(2131493056));
				}

			} else {
				// With several contacts, the index must be within the contact list.
				if (x >= m_lastListContact.size()) {
					addChatItemVoiceNotify("local", getString(2131493057));
					return;
				}
				TextArrayHolder item = (TextArrayHolder) this.m_lastListContact
						.get(x);

				// A chosen contact with one number is used at once, like the single-contact case
				// above.
				if (item.getItems().size() == 1) {
					String name = item.getText();
					String number = (String) ((Pair) item.getItems().get(0)).first;

					if (m_lastCommand.equals("call")) {
						if (CommonUtil2.isOnboardingDone()) {
							command_type = "call";
							String hint = getString(2131493032)
									+ name
									+ getString(2131493051);

							lastResult = "{\"command\":\"call\",\"asr_txt\":\""
									+ getString(2131493032)
									+ name
									+ "\",\"call_name\":\""
									+ name
									+ "\",\"call_num\":\""
									+ number
									+ "\"}";
							VoiceApplication.getInstance().setCmdAsr();

							BaseItem item1 = new VoiceSearchTipItem(
									this);
							item1.visible = true;
							item1.city = hint;
							item1.id = hint;
							addChatItemVoiceNotify("local", item1);
						} else {
							addChatItem(
									"back",
									getString(2131493032)
											+ name);
							String callFriendNumber = getString(2131493048)
									+ name;
							addChatItemVoiceNotify("local",
									callFriendNumber);
							/* 呼叫后调起取消呼叫对话框 */
							this.showCancelCall(name, number);
						}

					} else if (m_lastCommand.equals("send_sms")) {
						sendSmsContent(name, number, saveSmsContent);
					} else {
						addChatItemVoiceNotify("local", getString(2131493056));
					}
				} else {
					// A contact with several numbers is shown again as its own one-contact list,
					// so the next select picks among its numbers.
					ArrayList list = new ArrayList();
					list.add(item);
					dealWithListPhoneRecord(list);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取导航命令的json参数并显示对话
	 * 
	 * @param json
	 */
	public void parseStartNaviCommand(String json) {
		// Shows the navigation request as a "talk_resp" row followed by the reply. need_talk
		// decides whether the reply row is tagged "local" and visible or "talk_local" and hidden;
		// addChatItemVoice speaks it only when needVoice is set.
		try {

			JSONObject jObjectResult = new JSONObject(json);
			String ss_asr_text = "";
			boolean ss_need_talk = false;
			String ss_resp_text = "";

			// A missing asr_txt throws here, and only JSONException is caught, so neither row is
			// added.
			if (jObjectResult.getString("asr_txt") != null) {
				ss_asr_text = jObjectResult.getString("asr_txt");
			}
			if (!jObjectResult.isNull("need_talk")) {
				ss_need_talk = jObjectResult.getBoolean("need_talk");
			}

			if (!jObjectResult.isNull("resp_txt")) {
				ss_resp_text = jObjectResult.getString("resp_txt");
			}

			BaseItem end1 = new NaviAsrItem(this);
			end1.tag = "talk_resp";
			end1.id = ss_asr_text;
			end1.note = ss_asr_text;

			addChatItem(end1);

			BaseItem item = new NaviRespItem(this);
			// need_talk false keeps the reply row invisible under the "talk_local" tag.
			item.tag = ss_need_talk ? "local" : "talk_local";
			item.id = ss_resp_text;
			item.phone = ss_asr_text;
			item.selected = true;
			item.visible = ss_need_talk;
			item.city = ss_resp_text;

			addChatItemVoice(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 生成local_search命令的json
	public JSONObject parseStrGetLocal_searchJson(String content,
			String localName) {
		// Builds a local_search command with the recognized text and place name. query_num "ok"
		// makes localSearch use local_name as the search detail.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(AppConstants.sessionCodeKey, "");
			jsonObject.put("asr_txt", content);
			jsonObject.put("command", "local_search");
			jsonObject.put("local_name", localName);
			jsonObject.put("serv_name", "");
			// serv_name is empty, so localSearch leaves callName empty for this command.
			jsonObject.put("query_num", "ok");

		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		return jsonObject;

	}

	public String parseStringGetGrammar() {
		// Joins the contact keys into one comma-separated string; a null map returns null and an
		// empty map "".
		StringBuilder contactBuilder = new StringBuilder();
		if (null != contactMaps) {
			Set set = this.contactMaps.keySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				String key = (String) it.next();
				contactBuilder.append(",").append(key);
			}
			if (contactBuilder.length() == 0) {
				return "";
			}
			// The leading comma is cut: keys A and B build ",A,B", which becomes "A,B".
			String contact = contactBuilder.toString().substring(1,
					contactBuilder.length());
			return contact;

		}
		return null;
	}

	public String parseTripUrl(String startDate, String fromCity, String toCity,
			String tripType, String tripTime) {
		// Builds a flight or train list URL; an unknown trip type returns "". "早上" is renamed "上午"
		// before encoding.
		String url = "";
		String time = "";
		try {
			// URLEncoder leaves ASCII letters and "_" unchanged, so the encoded tripType still
			// matches "fly", "train", "train_g" and "train_d" below.
			fromCity = URLEncoder.encode(fromCity, "UTF-8");

			toCity = URLEncoder.encode(toCity, "UTF-8");

			tripType = URLEncoder.encode(tripType, "UTF-8");

			// An empty or null trip time gives no time filter.
			if (tripTime != null && !tripTime.equals("")) {
				if (tripTime.equals("早上")) {
					tripTime = "上午";
				}
				time = URLEncoder.encode(tripTime, "UTF-8");
			}

		} catch (Exception e) {
			Log.d("VoiceSearchActivity", e.getMessage());
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
		// For flights the time gets a period prefix chosen from the original wording; "晚上" uses
		// the same prefix as "下午".
		if (tripType.equals("fly")) {
			String timeFilter = "";
			if (time != null && !time.equals("")) {
				if (tripTime.indexOf("上午") >= 0) {
					time = "1%1E" + time;
				} else if (tripTime.indexOf("中午") >= 0) {
					time = "2%1E" + time;
				} else if (tripTime.indexOf("下午") >= 0) {
					time = "3%1E" + time;
				} else if (tripTime.indexOf("晚上") >= 0) {
					time = "3%1E" + time;
				}
				timeFilter = "&filter=time&filterValue=" + time;
			}
			url = "http://touch.qunar.com/flightList.jsp?startDate=" + startDate
					+ "&flightType=oneWay" + "&startCity=" + fromCity + "&destCity="
					+ toCity + timeFilter;

		} else if (tripType.equals("train")) {
			String timeRange = "";
			if (time != null && !time.equals("")) {
				timeRange = "&arriTimeRange=" + time + "%1D" + time;
			}
			url = "http://touch.qunar.com/trainList.jsp?searchType=twoStation&startstation="
					+ fromCity
					+ "&endstation="
					+ toCity
					+ "&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
					+ timeRange;

		} else if (tripType.equals("train_g")) {
			String timeRange = "";
			if (time != null && !time.equals("")) {
				timeRange = "&arriTimeRange=" + time + "%1D" + time;
			}
			url = "http://touch.qunar.com/trainList.jsp?trainType=G-%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6%1D%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6&searchType=twoStation&startstation="
					+ fromCity
					+ "&endstation="
					+ toCity
					+ "&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
					+ timeRange;

		} else if (tripType.equals("train_d")) {
			String timeRange = "";
			if (time != null && !time.equals("")) {
				timeRange = "&arriTimeRange=" + time + "%1D" + time;
			}
			url = "http://touch.qunar.com/trainList.jsp?trainType=D-%E5%8A%A8%E8%BD%A6%E7%BB%84%1D%E5%8A%A8%E8%BD%A6%E7%BB%84&searchType=twoStation&startstation="
					+ fromCity
					+ "&endstation="
					+ toCity
					+ "&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
					+ timeRange;
		}

		// Unknown trip types leave url as "".
		return url;

	}
	
	/**
	 * 设置音量命令
	 * 
	 * @param result
	 * @param nType
	 */
	public void parseVolumeCommand(String result, int nType) {
		// Changes music volume: nType 0 up, 1 down, 2 silent, 3 reset, and -1 takes the same
		// choices from cmd_type. Reset uses half of maxVol truncated, so maxVol 15 gives 7. The
		// result is applied with the system volume UI shown.
		try {
			String cmd_type = "";
			String asr_txt = "";
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getString("asr_txt") != null)
				asr_txt = jsonObject.getString("asr_txt");

			currentVol = VoiceApplication.getInstance().audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Steps are one volume unit from the current stream volume.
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
					// maxVol is read in onCreate from the music stream.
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
			// The new level is applied before the request is echoed, so a failure to parse asr_txt
			// earlier stops both.
			VoiceApplication.getInstance().audioManager.setStreamVolume(
					AudioManager.STREAM_MUSIC, currentVol,
					AudioManager.FLAG_SHOW_UI);

			addChatItemNotify("back", asr_txt);
		} catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	public void poiSearch(String reslut) {
		// Lat and long both exactly 0.0 mean no position is known yet, so a single GPS fix is
		// requested and LocationUpdater continues the search.
		if (VoiceApplication.getInstance().getLat() == 0.0
				&& VoiceApplication.getInstance().getLongt() == 0.0) {
			VoiceApplication app = (VoiceApplication) this.getApplication();
			if (app.mBMapMan == null) {
				app.mBMapMan = new BMapManager(getApplication());
				/**
				 * 如果BMapManager没有初始化则初始化BMapManager
				 */
				app.mBMapMan.init(app.mStrKey,new MapGeneralListener()); //处理百度地图初始化结果回调
			}
			System.out.println("---------poiSearch()----------");
			
			// The listener is kept in mLocationListener, and the single update is requested for
			// the GPS provider only.
			mLocationListener = new LocationUpdater(VoiceSearchActivity.this);
			((android.location.LocationManager) getSystemService(LOCATION_SERVICE)).requestSingleUpdate(android.location.LocationManager.GPS_PROVIDER, mLocationListener, null);

			
		} else {
			// A null or empty scid chooses dialog 3 (the map's search); a category code (scid)
			// chooses dialog 1 (the location server, then the business search), as LocationUpdater.
			if (scid == null || scid.equals("")) {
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
			// The request is echoed only when longer than one character and not a noise word.
			if(asr_txt.length() > 1 && !CommandParser.isNoiseWord(asr_txt)){
				addChatItem("back", asr_txt);
			}
			if(resp_txt.length() > 0){
				addChatItemVoiceNotify("local", resp_txt);
			}
			
			// A request of exactly "0" schedules messagePrint after 5 s, and mikeRecPressed
			// cancels that repeat.
			if (asr_txt.equals("0")) {
				mHandler.postDelayed(messagePrint, 5000);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}
	/**
	 * Shows and speaks a string resource as a local row.
	 */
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
			// A phone number in the command is shown directly without searching contacts.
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
			// The name is normalized before searching the contact word combinations.
			String normed = NameNormalizer.normalize(search_contact_word, false);
			// without a "type" the person name is passed on in its place
			String type = jsonObject.isNull("type") ? person_name : jsonObject.getString("type");
			// An empty search result turns the request into a local_search using the type text as
			// the place name.
			String contact = ContactManager2.getInstance().searchByWordCombinations(normed, -1, false, type);
			// A found contact is shown as a "query_contact" row listing its numbers.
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
				// A single result holds one name and number; with "more_call" every number is
				// listed and the row's text ends up as the last entry's name.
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
						// setText is called on every pass, so only the last name remains.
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
	 * Asks the outside service for a token; its reply arrives as "com.telbevex.auto.result" and
	 * exeReveiverFromOuterService stores it.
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

	/**
	 * Clears the local search fields; parseCommand calls it first so one search does not carry
	 * over into the next.
	 */
	public void resetData() {
		local_search_where = "";
		local_search_query_num = "";
		local_search_where_detial = "";
	}

	/**
	 * Opens the transfer-contact form: the request is echoed, a "trans_contact" row with the from
	 * and to names is spoken, and isSendContact is set so "ok" and "cancel" go to
	 * VoiceConfirmCallback code 5.
	 */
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
			item.parentItem = new LocationText(from_person, to_person);
			item.id = mContext.getString(2131493301);
			item.city = mContext.getString(2131493301);
			item.selected = true;
			addChatItemVoiceNotify(item);
			// contact_action_Ok later reads the two names back from the form's first and second
			// fields.
			isSendContact = true;
		} catch (Exception e) {
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}
	}

	@SuppressLint("NewApi")
	public void setMicroPhoneAnimationStart() {
		// Sets the microphone background to the animation and restarts it only when first is
		// non-zero; any exception, such as a missing microphone view, is ignored.
		try {
			Log.d("VoiceSearchActivity", "setMicroPhoneAnimationStart");
			AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.anim.infer_search_bt_animation);

			// API levels below 16 use setBackgroundDrawable, and newer ones use setBackground.
			if (android.os.Build.VERSION.SDK_INT < 16) {
				microPhoneView.setBackgroundDrawable(animationDrawable);
			} else {
				microPhoneView.setBackground(animationDrawable);
			}
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			// first is 0 after onResume and onConfigurationChanged, so the animation stays still
			// until a command has been dispatched.
			if (first != 0)
				animationDrawable.start();
			isStartAnimation = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Stops the animation and shows the still image, but only when the current background is an
	 * AnimationDrawable.
	 */
	public void setMicroPhoneAnimationStop() {
		try {
			Log.d("VoiceSearchActivity", "setMicroPhoneAnimationStop");
			if (microPhoneView != null) {
				microPhoneViewDrawable = microPhoneView.getBackground();
				// A different background leaves isStartAnimation unchanged.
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
	
	/**
	 * Shows the drive-mode icon state on drive-mode devices and the wake-up icon state elsewhere,
	 * then refreshes the footer fragment if present.
	 */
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
		// The landscape and portrait fragment from onConfigurationChanged is refreshed too.
		if(mikeFooterFragment!=null){
			mikeFooterFragment.refresh();
		}
	}
	
	@Override
	protected void setListeners() {
		
		// Requires the views found in getViews; the header buttons get their listeners elsewhere.
		m_Btn_StartReco.setOnClickListener(this);
		m_RecFooterView.findViewById(R.id.imageButton_keyboard).setOnClickListener(this);
		m_RecFooterView.findViewById(R.id.layout_btn_send_speechtext).setOnClickListener(this);
		footSetting.setOnClickListener(this);
		footWakeup.setOnClickListener(this);
		homepageImg.setOnClickListener(this);
		mainMenuImg.setOnClickListener(this);
	}

	/**
	 * The first call applies the voice settings once on the thread pool when audio is enabled;
	 * temp true also starts recognition.
	 */
	public void startVoice(boolean temp)
	{
		// isFirstComing is set in onCreate and cleared here, so the settings are applied once per
		// activity.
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
	
	/**
	 * Starts recognition on wake-up unless the floating window was pressed or music is playing.
	 */
	public void startWakeUp(){
		if(!VoiceApplication.getInstance().getFloatingPressed() && !VoiceApplication.getInstance().getPlayMusic()){
			mikeRecPressed(false);
		}
	}
	
	/**
	 * Opens DriverModeActivity without finishing this screen.
	 */
	public void startDriveMode(){
		Intent intent = new Intent();
		intent.setClass(VoiceSearchActivity.this, DriverModeActivity.class);
		startActivity(intent);
	}
	
	 /**
     * 播放讲笑话时轻触事件
     */
    public void stopSpeakAndTextVoiceJoke(String result) {
    	// Acts only when the microphone view exists and has a background; it stops the animation
    	// and then speaks or stops speech depending on the TTS engine type.
    	if (microPhoneView != null) {
			microPhoneViewDrawable = microPhoneView.getBackground();

			if (microPhoneViewDrawable != null) {
				setMicroPhoneAnimationStop();
				// Engine type 4 only stops speech; other types play a speak-mode bundle through a
				// new TtsPlayer.
				if (!(TextToSpeechUtils
						.getTtsEngineType(mContext) == 4)) {
					Bundle bundle = new Bundle();
					bundle.putString("mode", TtsConstants.SPEAK_MODE);
					TtsPlayer mSytTtsPlayer = new TtsPlayer(VoiceApplication.getInstance());
					mSytTtsPlayer.play(bundle);
				} else {
					TtsPlayer.stop();	
				}
				// Recognition starts again 1 s later with the given result through
				// RecognizeStartRunnable.
				mHandler.postDelayed(new RecognizeStartRunnable(VoiceSearchActivity.this, result), 1000);
			}
		}
    }
    
	/**
	 * The login card opens later on the main thread through LoginCardRunnable.
	 */
	public void selectLogin(){
		mHandler.post(new LoginCardRunnable(this));
	}
	
	
	public void scrollDown(){
		
	}

	/**
	 * Null-safe show or hide of the bottom bar.
	 */
	public void setBottomShow(boolean show) {
		if(m_bottomLayout!=null)
			m_bottomLayout.setVisibility((show)? View.VISIBLE : View.GONE);
	}
	/**
	 * Builds the help row for the online (0) or offline (1) item set and keeps it in
	 * mHelpChatItemTop; this method does not add it to the list but hands off to
	 * RefreshHelpItemRunnable after 700 ms.
	 */
	public void showHelpInfo() {
		try{
			int what;
			// Connectivity is checked once here, so the help set does not change until
			// showHelpInfo runs again.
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
				// Posted only when the adapter has a list.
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
	
	/**
	 * Shows the number-confirmation prompt, then the confirm row carrying args as its text and
	 * showWord as its id, and sets isConfirmNumber. deleteConfirmViewItem later removes both plus
	 * the row before them.
	 */
	public void showConfirmNubmerLayout(String args, String showWord) {
		try {
			
			BaseItem item = new ConfirmNumberPromptItem(this);
			item.selected = true;
			item.city = getString(R.string.jubuzuanshi);
			item.id = getString(R.string.jubuzuanshi);
			item.visible = true;
			item.tag = "local";
			addChatItemVoice(item);
			
			// mConfirmViewItem lets appendConfirmContent and deleteConfirmViewItem find this row
			// again.
			mConfirmViewItem = new ConfirmNumberChatItem(this);
			mConfirmViewItem.tag = AppConstants.showConfirmLayoutKey;
			mConfirmViewItem.extraText = args;
			mConfirmViewItem.id = showWord;
			addChatItemNotify(mConfirmViewItem);
			VoiceApplication.getInstance().setNeedMCP(false);
			// From here "ok" submits and "cancel" cancels the number in parseCommand.
			isConfirmNumber = true;
		} catch (Exception e) {
			
			AnalyticsFactory.create().logException(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}

	}
	/**
	 * Hides the unread-message badge and resets the menu icon when the badge exists.
	 */
	public void updatNotifyMsgView() {
		CommonUtil2.getDefaultValue();
		if (more_menu_iv_text != null) {
			more_menu_iv_text.setVisibility(View.GONE);
			moreMenuImageView
					.setBackgroundResource(R.drawable.activity_mainmenu_selecter);
		} 
	}
	
	/**
	 * Builds a balance row from the intent's "msg" and adds it 100 ms later through
	 * DelayedAddChatItemRunnable.
	 */
	public void showBalanceLayout(Intent intent){
		BaseItem item = new BalanceChatItem(this);
		
		String msg = intent.getStringExtra("msg");
		item.tag = AppConstants.querySmsKey;
		item.query = msg;
		item.id = getString(R.string.lianxibiqiao);
		item.city = msg;
		item.selected = true;
		// The row is added later through the runnable, not in this call.
		mHandler.postDelayed(new DelayedAddChatItemRunnable(this, item), 100);
	}
	
	/**
	 * @return true when no follow-up dialog consumes the text
	 */
	public boolean writeToBackLayout(String query){
		// Routes typed or recognized text into the first open form, in the order SMS, route,
		// Weibo, education, number confirmation and contact; education takes the text and discards
		// it.
		boolean needRecognize = false;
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
			// Only text that no form claimed needs to be sent for recognition.
			needRecognize = true;
		}
		return needRecognize;
	}
}
