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
import com.telbevex.carmodel.event.BluetoothConnectionObserver;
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

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "VoiceSearchActivity";

	static VoiceSearchActivity m_ins = null;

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
	
	private static final int SEND_SMS = 1;
	
	private static final int COMMON_BUTTON = 3;
	
	private static final int SNS = 4;
	
	private static final int CONTACT_ACTION = 5;
	
	private static final int NAVIGATION = 2;
	
	private static final int EDUCATION = 8;
	
	static int SHOW_BLUETOOTH_VIEW = 0;
	private static int SHOW_RECOGNIZE_VeIEW = 1;
	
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
	
	private final int GET_LBS_DIALOG = 1;
	private final int CHECK_SPEECH_SERV_DIALOG = 2;
	private final int SEARCH_NEAR_BYKEYWORD = 3;
	private final int CONNECT_NETWORK = 4;
	private final int INIT_SHARE_DATA = 5;
	private final int INIT_OFFLINE_ENGINE = 6;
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
	private boolean m_IsWmShwo = false;
	
	public boolean isOpen = false;
	boolean isWakeUp_Command = false;
	
	private String grammarID = "";
	private boolean isNeedGrammar = false;
	
	
	private int isNeedParseResult = TELBEVEX_ENGINE;
	private boolean isParseResult = true;
	private boolean isHelpStart = false;

	

	
	VoiceSearchScrollView  voiceSearchScrollview = null;
	
	TelephonyManager telephonyManager = null;
	
	String call_name_first = "";
	
	String chatContent = "";
	SharedPreferences m_Setting;
	
	BaseItem lastChatItem = null;
	ChatAdapter adapter = null;
	
	public SharedPreferences settings = null;
	Handler mHandler = null;
	AudioManager localAudioManager = null;
	String srid = "";
	String scid = "";
	
	int jokePage = 0;
	ArrayList jokeItems = null;
	private ArrayList newsLists = new ArrayList();
	
	Context mContext = null;
	
	private PowerManager pm = null;
	private PowerManager.WakeLock wakeLock = null;
	
	
	int[] snsStringIds = new int[] { 2131493653,
			2131493656, 2131493654 };
	WeiboSenderDelegate weiboContext = null;
	
	

    private LinearLayout menu_help = null;
    private LinearLayout menu_clean = null;
    private LinearLayout menu_drivemode = null;
    private LinearLayout menu_feedback = null;
    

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
	private TextSizeChangeListener m_TextSizeChange;
	private int EDIT_TEXT_LIMIT_LENGTH = 30;

	private View m_RecFooterView;
	MikeFooterFragment mikeFooterFragment;
	private RecognizerLifecycle mikeStateListener = null;

	private View popupMoreMenuView;
	private PopupWindow popupMoreMenuWindow;
	private int popupMoreMenuViewHight = 200;
	private ImageView moreMenuImageView = null;
	private TextView more_menu_iv_text = null;
	private ImageView shareImageView = null;
	private LinearLayout shareImageLayout = null;

	int first;
	private boolean isFirst;
	private boolean isJumpIntent;
	private boolean isPort;
	

	int error_id;


	private MainActivityReceiver mainActivityReceiver = null;
	
	
	long startTime;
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
	private long exitTime;

    private boolean voiceCmd;
	

	private OnFinishedListener mSpeakIconChange = null;
	private ShowWebViewLayout webViewLayout = null;
	

	transient boolean isNeedInBth;
	private BluetoothConnectionObserver m_BluetoothConnObserver;
	
	private UrlImageLoader imageLoader;
	
	private String[] m_RegardsItems;
	private String m_RegardsString;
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
	private HashMap contactMaps = null;
	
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
	private int session_status = 0;
	
	private LocationListener mLocationListener = null;
	
	String no_type = "";
	String command_type = "";
	String getCallName = "";
	String getCallNum = "";
	String phoneNumber = "";
	private boolean isMoreCallContact = false;
	boolean isQueryContact = false;
	boolean isRouteNavigation = false;
	boolean isSendWeibo = false;
	boolean isWeatherVoice = false;
	private boolean sms_disktop_reply = false;
	boolean isNotContinuousReco = false;
	boolean isEducation = false;
	private boolean need_speak_other = false;
	String saveSmsContent = "";
	private String saveWeiboContent = "";
	private String helpStr = "";
	private String helpVoiceStr = "";
	
	
	boolean isSendSms = false;
	boolean isNoCall = false;

	String lastResult ="";// m_lastCommand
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
	private ArrayList m_lastListContact = new ArrayList();
	ArrayList navigationPoint = new ArrayList();
	ArrayList navigationItem = new ArrayList();
	
	String m_lastCommand = "";
	
	
	private void acquireWakeLock() {
		if (wakeLock == null) {
			// The PowerManager is fetched by its raw service name string, which is the value
			// behind Context.POWER_SERVICE.
			pm = (PowerManager) getSystemService("power");
			// flag 6: keep the screen on, dimmed
			wakeLock = pm.newWakeLock(6, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}
	
	
	/**
	 * Appends an item to the chat list and refreshes the adapter. Nothing is added while isSendSms
	 * is true, so chat output is suppressed during SMS composition; a null item or a null item
	 * list is also ignored. Returns whether the list accepted the item.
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
	 * Adds the item and calls notifyData only when the add succeeded, so a suppressed or rejected
	 * item causes no extra refresh.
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
	 * Speech is triggered only after a successful add and only for items with needVoice set, so
	 * nothing is spoken for an item that never reached the list.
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
	 * Only chatItem.city is stored in the new row; the whole chatItem is then passed to textVoice,
	 * so what is spoken can differ from what is shown. chatItem must be non-null, since its city
	 * is read before any check.
	 */
	private boolean addChatItemVoice(String tag, BaseItem chatItem) {
		boolean succ;
		if (succ = addChatItem(tag, chatItem.city)) {
			textVoice(chatItem);
		}

		return succ;
	}

	/**
	 * Unlike the BaseItem overloads, this speaks the raw value string and does not call
	 * notifyData.
	 */
	private boolean addChatItemVoice(String tag, String value) {
		boolean succ;
		if (succ = addChatItem(tag, value)) {
			textVoice(value);
		}

		return succ;
	}

	/**
	 * The && short-circuits, so textVoice is never reached when the add fails.
	 */
	final void addChatItemVoiceNotify(BaseItem item) {
		if (addChatItemNotify(item) && item.needVoice) {
			textVoice(item);
		}
	}
	
	
	/**
	 * Shows the congratulation view at most once per calendar day, and only when the "show"
	 * preference is true and the user is logged in. The date is kept as "yyyy-MM-dd" in
	 * "open_date"; for example, a stored "2020-01-05" compared with today's "2020-01-05" returns
	 * early. A missing date counts as not yet shown.
	 */
	private void addCongratulationViewFirstOpenDay() {
		boolean show = settings.getBoolean("show", false);
		Log.d(TAG, "need:" + show);
		if (show && CommonUtil2.isLoggedIn(mContext)) {
			String openDate = settings.getString("open_date", null);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (openDate != null && today.equals(openDate)) return;
			// The date is committed before the view is added, so a failure while building the view
			// still marks the day as done.
			settings.edit().putString("open_date", today).commit();
			addCongratulationView(true);
		}
	}
	
	

	
	
	private void addMemo(String query) {
		mHandler.post(new MemoResultTask(this, query));
	}
	
	/**
	 * Puts the fetched joke list into the existing joke row instead of adding a new row. If
	 * mJokeViewItem is not in the list, indexOf returns -1, get throws, and the exception is
	 * swallowed, so nothing is updated and no follow-up runnable is posted.
	 */
	private void addNextJokeView() {
		try {
			int index = adapter.getItems().indexOf(mJokeViewItem);
			((BaseItem)adapter.getItems().get(index)).segments=jokeItems;
			// The image loader is reset before refreshing so the rebound row starts loading its
			// images afresh.
			imageLoader.reset();
			notifyData();
			mHandler.postDelayed(new PictureJokeRunnable(this), 1000);
		} catch (Exception e) {

		}
	}

	/**
	 * Same in-place update as addNextJokeView, applied to the news row. A missing row makes this a
	 * silent no-op, because the exception is swallowed.
	 */
	private void addNextNewsView() {
		try {
			int index = adapter.getItems().indexOf(mNewsViewItem);
			((BaseItem)adapter.getItems().get(index)).points=newsLists;
			imageLoader.reset();
			notifyData();
			ShowPlayNewsLayout.reset();
			mHandler.postDelayed(new NewsLayoutRunnable(this), 100);
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * Adds an inactive row tagged "back" that carries the query as its id. It goes through
	 * addChatItem, so it is dropped while isSendSms is true.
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
		// Content is routed only while a route form exists, route mode is on, and the form is
		// visible. It fills whichever point field has focus; if neither field is focused, the text
		// is discarded.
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

}
