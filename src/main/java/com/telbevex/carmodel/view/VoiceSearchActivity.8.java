package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.ContactRecord;
import com.telbevex.carmodel.model.HistoryRecord;
import com.telbevex.carmodel.model.TitledText;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ToastHelper2;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import com.britezo.VoiceApplication;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

    static VoiceSearchActivity m_ins = null;
    public RelativeLayout introduceLayout;
    ImageView microPhoneView;
    private boolean isPort;
    Context mContext = null;
    ShowPictureJokeViewLayout picture_jokeview_layout = null;
    ShowPlayNewsLayout play_news_layout = null;
    private ConfirmNumberLayout confirm_number_layout = null;
    AddContactLayout add_contact_layout = null;
    private LyricView mLyricView = null;
    ChatAdapter adapter = null;
    public SharedPreferences settings = null;
    Handler mHandler = null;
    private BaseItem mNewsViewItem = null;
    ArrayList navigationItem = new ArrayList();
    String m_lastCommand = "";
    private ImageView mainMenuImg;
    private RelativeLayout mainMenuLayout;
    private ShowWebViewLayout webViewLayout;
    private ArrayList newsLists = new ArrayList();
    private View chatview;
    private View m_RecFooterView;
    private int music_duration;
    private int current_musicDuration;
    private LinearLayout scrollLayout;
    private ScrollLayout m_ScrollEditLayout;

    private ImageView homepageImg;
    private LinearLayout m_bottomLayout;
    LoadingDialog progress_dialog_connectNet = null;
    ImageView m_Btn_StartReco;
    private ImageView footSetting;
    ImageView footWakeup;

    String getCallName = null;
    String getCallNum = null;
    private boolean sms_disktop_reply;
    boolean isWeatherVoice = false;

    Runnable tubaDelayRunnable;


    public void excelParseNews(String result) {
        long firstRow = 0L;
        String title = "";
        String tts = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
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
                long itemIndex = firstRow / 5;
                ArrayList listItems = new ArrayList();
                for (int i = 0; i < 5; i++) {
                    ContactRecord record = new ContactRecord();
                    JSONObject item = jsonArray.getJSONObject(i);
                    String joke_msg = null;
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
        if (0 != firstRow && null != this.newsLists) {
            firstRow = this.newsLists.size();
        }
        if ((1 == firstRow) || (0 == firstRow)) {
            this.mNewsViewItem = new NewsChatItem(this);
            if (null != play_news_layout) {
                this.play_news_layout.reset();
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
            getmRecommendEntitys(jo);
            this.addChatItem("back", tts);
            this.addChatItemVoiceNotify("local", mContext.getString(R.string.play_news_text));
            showWebView(url, null, null, null, tts);
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
                    CommonUtil2.stackTraceToString(e));
        }
    }

    public void excelReceiverAutoChatAction(String action, Intent intent) {
        if (action.equals(AppConstants.automaticChatReceiveKey)) {
            Log.d("VoiceSearchActivity", "AutomaticChatReceive excel onReceive");
            this.setMicroPhoneAnimationStop();
            boolean autoTalk = intent.getBooleanExtra("need_talk", false);
            if (intent.getBooleanExtra("need_speak", false)) {
                excelAutoSpeak();
            } else if ((CommonUtil2.isVoiceReplyOn(m_ins) || autoTalk) && VoiceApplication.getInstance().isplay) {
                this.mikeRecPressed(false);
            }
        }
    }

    public void excelReceiverBanlanceAction(String action, Intent intent) {
        if (action.equals("com.britezo.balance_detail_action")) {
            this.showBalanceLayout(intent);
        }
    }

    /**
     * android.net.conn.CONNECTIVITY_CHANGE action 监测网络是否连接
     */
    public void excelReceiverConnecivityAction(String action, Intent intent) {
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (networkInfo != null && networkInfo.isConnected()) {
                //网络连接
                Log.d("dev----->", "网络状态连接");
                if ((progress_dialog_connectNet != null) && (progress_dialog_connectNet.isShowing())) {
                    progress_dialog_connectNet.dismiss();
                    this.mikeRecPressed(false);
                }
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

    public void excelReceiverMusicStatusAction(String action, Intent intent) {
        if (action.equals("com.britezo.music_play_change")) {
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

    public void excelReceiverSendSmsAction(String action, Intent intent) {
        if (action.equals("android.intent.action.sendSms")) {
            Log.d("VoiceSearchActivity", "The SmsSendReceiver is onReceive");
            getDatas(intent);
            if (sms_disktop_reply) {
                this.initSendSms(getCallName, getCallNum);
            }
        }

    }

    public void excelReceiverSmsStatusAction(String action, Intent intent) {
        if ("android.intent.action.smsStatus".equals(intent.getAction())) {
            Bundle result = intent.getExtras();
            if (null != result) {
                int status = result.getInt("boradcast_status");
                Log.d("VoiceSearchActivity", "The SmsStatusReceiver getStatus is " + status);
                if (status == 3 && isWeatherVoice) {
                    isWeatherVoice = false;
                }
            }
        }
    }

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


    public void exeReveiverFromOuterService(String action, Intent intent) {
        if (action.equals("com.telbevex.auto.result")) {
            Bundle bundle = intent.getExtras();
            String actionCode = bundle.getString("head.methodCode");
            String resultMsg = bundle.getString("head.resultMsg");
            if (actionCode != null && actionCode.equals("queryToken")) {
                VoiceApplication.getInstance().token = resultMsg;
            } else {
                if (null != resultMsg && !"".equals(resultMsg.trim())) {
                    this.addChatItemVoiceNotify("local", resultMsg);
                }
            }
        }
    }

    public void execReceiverFromBluetoothConnectionState(String action, Intent intent) {
        if (action.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")) {
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", 0);
            switch (state) {
                case 0:
                    // 蓝牙连接断开
                    Log.i("sco", "BLUTH_STATE_DISCONNECTED");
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
        if (action.equals("android.intent.aciton.mapbar.search.data")) {
            String result = intent.getStringExtra("mabar_data");
            if (result != null && !"".equals(result)) {
                mHandler.removeCallbacks(tubaDelayRunnable);
                BaseItem locationItem = CommonUtil2.parseLocationsJson(result, mContext);
                navigationItem.addAll(locationItem.children);
                if ((navigationItem.size() > 1) && m_lastCommand.equals("navigation")) {
                    this.handleNavigationToSelect();
                    addChatItemNotify(locationItem);
                } else if (navigationItem.size() == 1) {
                    CommonUtil2.sendRoutePoi(locationItem, 0, mContext);
                }
            }
        }
    }

    public void execReceiverFromScoState(String action, Intent intent) {
        if (action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")) {
            int scoState = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", 0);
            Log.d("sco", "sco state:" + scoState);
            switch (scoState) {
                case 0:
                    VoiceApplication.getInstance().scoStatePending = false;
                    break;
                case 1:
                    VoiceApplication.getInstance().scoStatePending = true;
                    break;
                default:
                    break;
            }
        }
    }


    public void exit() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
        killProcess();
    }

    public TitledText getPromotionFromJson(JSONObject jsonObject) {
        JSONArray advertList = null;
        TitledText titledText = null;
        try {
            advertList = jsonObject.getJSONArray("promotion");
            if (advertList.length() == 0)
                return null;
            titledText = new TitledText();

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

    public String getSmsRemindStr(String phoneNum, String smsContent) {
        String mss = "";
        int smsRemindSelectIndex = 0;
        if (settings != null) {
            smsRemindSelectIndex = settings.getInt(AppConstants.confirmInputSmsRemindKey, 0);
        }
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
                    this.add_contact_layout.setConfirmCallback(new VoiceConfirmCallback(VoiceSearchActivity.this, 5));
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
        homepageImg = (ImageView) findViewById(R.id.homepage_img);
        //在特定的渠道隐藏主页
        if (!CallHandlerFactory.getHandler().isEnabled() && ChannelConfig.isCustomChannel()) {
            homepageImg.setVisibility(View.GONE);
        }
        mainMenuImg = (ImageView) findViewById(R.id.main_menu_img);
        mainMenuLayout = (RelativeLayout) findViewById(R.id.main_menu_layout);
        introduceLayout = (RelativeLayout) findViewById(R.id.introduce_layout);
        if (isPort)
            introduceLayout.setBackgroundResource(R.drawable.introduce_layout_port);
        else
            introduceLayout.setBackgroundResource(R.drawable.introduce_layout_land);
        introduceLayout.setOnClickListener(this);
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

        chatview = addView(R.layout.chatlist);
        if (CommonUtil2.isPortrait(mContext)) {
            m_RecFooterView = addView(R.layout.recfooter);
        } else {
            m_RecFooterView = addView(R.layout.recfooter_bg);
        }
        getChatView();
        scrollLayout.addView(chatview);
        m_ScrollEditLayout.addView(m_RecFooterView);
        m_bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        m_Btn_StartReco = (ImageView) m_RecFooterView
                .findViewById(R.id.startReco);
        footSetting = (ImageView) m_RecFooterView.findViewById(R.id.settingImg);
        footWakeup = (ImageView) m_RecFooterView.findViewById(R.id.wakeup);
    }
}
