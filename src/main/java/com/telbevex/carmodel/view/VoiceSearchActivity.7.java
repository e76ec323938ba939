package com.telbevex.carmodel.view;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.LocationText;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import com.britezo.VoiceApplication;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

    public SharedPreferences settings = null;
    static VoiceSearchActivity m_ins = null;
    AudioManager localAudioManager = null;
    Context mContext = null;
    ShowPictureJokeViewLayout picture_jokeview_layout = null;
    ShowPlayNewsLayout play_news_layout = null;
    ChatAdapter adapter = null;
    Handler mHandler = null;

    private BaseItem mJokeViewItem = null;
    private BaseItem mNewsViewItem = null;
    private BaseItem mSuggestListItem = null;

    boolean isAddContact = false;
    private ArrayList m_lastListContact = new ArrayList();
    String m_lastCommand = "";

    public void addChatItemVoiceNotify(String type, String content) {
        if (addChatItemVoice(type, content)) {
            notifyData();
        }
    }

    public void addChatItemVoiceNotify(String type, BaseItem action) {
        if (addChatItemVoice(type, action)) {
            notifyData();
        }
    }

    String saveSmsContent;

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
     * Turns a voice command into a device setting change. status "open" means switch on and
     * anything else means switch off; name is echoed back as the user's line and fills the success
     * message.
     */
    protected void doPhoneSetting(String status, String item_type, String name) {
        boolean open_type = "open".equals(status);

        int resId = 0;
        String ret = "";

        addChatItem("back", name);

        if ("GPRS".equals(item_type)) {

            boolean net_connected = NetworkUtil2.isWifiOrAnyConnected(m_ins);
            // The switch is toggled only when it would change the state, for example open while
            // not connected. In every other case ret stays empty and the fail message is shown.
            if (open_type && (!net_connected)) {

                NetworkUtil2.toggleMobileData(true, m_ins);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success,
                        name, m_ins);
            } else if ((!open_type) && net_connected) {
                NetworkUtil2.toggleMobileData(false, m_ins);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success,
                        name, m_ins);
            }

            // An empty ret here means no toggle was done, which includes a request that matches
            // the current state.
            if (!FileUtils.isNonEmptyString(ret)) {
                resId = R.string.operate_fail;
                ret = getString(resId);
            }
            addChatItemVoiceNotify("local", ret);
        } else if ("BLUETOOTH".equals(item_type)) {

            // The system Bluetooth adapter is used when the call handler reports Bluetooth, or on
            // any channel other than Hct; otherwise opening starts the com.microntek.bluetooth
            // activity and closing does nothing.
            if (CallHandlerFactory.getHandler().getBtState() || (!ChannelConfig.isHctChannel())) {

                BluetoothAdapter adapter2 = BluetoothAdapter.getDefaultAdapter();
                // On a device with no Bluetooth adapter ret stays empty, so the fail message is
                // posted.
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

            WifiManager wm = (WifiManager) m_ins.getSystemService(WIFI_SERVICE);
            boolean net_connected = NetworkUtil2.isWifiConnected(m_ins);
            if (open_type && (!net_connected)) {
                wm.setWifiEnabled(true);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            } else if ((!open_type) && net_connected) {
                wm.setWifiEnabled(false);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            }

            if (!FileUtils.isNonEmptyString(ret)) {
                resId = R.string.operate_fail;
                ret = getString(resId);
            }
            addChatItemVoiceNotify("local", ret);
        } else if ("FLY_MODE".equals(item_type)) {

            boolean air_mode_connected = CommonUtil2.isAirplaneModeOn(m_ins);
            if (open_type && (!air_mode_connected)) {

                // Airplane mode is written to Settings.System and then announced with
                // ACTION_AIRPLANE_MODE so that listeners pick up the change.
                Settings.System.putInt(getContentResolver(),

                        Settings.System.AIRPLANE_MODE_ON, 1);

                Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE);

                sendBroadcast(i);

                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            } else if ((!open_type) && air_mode_connected) {
                Settings.System.putInt(getContentResolver(),

                        Settings.System.AIRPLANE_MODE_ON, 0);

                Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE);

                sendBroadcast(i);
                ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            }

            if (!FileUtils.isNonEmptyString(ret)) {
                resId = R.string.operate_fail;
                ret = getString(resId);
            }
            addChatItemVoiceNotify("local", ret);
        } else if ("STD_MODE".equals(item_type)) {
            // The scene modes can only be switched on; a close request for any of them posts the
            // fail message.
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
            ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            addChatItemVoiceNotify("local", ret);
            // Volume, brightness and ring report success before their settings screens open,
            // whether or not the user changes anything there.
            openPhoneSetting("com.android.settings.SoundSettings", 202);
        } else if ("BRIGHTNESS".equals(item_type)) {

            ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            addChatItemVoiceNotify("local", ret);
            openPhoneSetting("com.android.settings.DisplaySettings", 203);
        } else if ("GPS".equals(item_type)) {

            startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 205);

        } else if ("CLOSE".equals(item_type)) {
            // no action
        } else if ("RING".equals(item_type)) {
            ret = CommonUtil2.getResourceWithSuffix(R.string.open_success, name, m_ins);
            addChatItemVoiceNotify("local", ret);
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                    RingtoneManager.TYPE_RINGTONE);
            startActivityForResult(intent, 206);

        } else if ("SHOCK".equals(item_type)) {

            if (localAudioManager == null) {
                localAudioManager = (AudioManager) getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            int ringMode = localAudioManager.getRingerMode();
            Log.d("VoiceSearchActivity", "ringMode  " + ringMode + "  bType " + open_type);
            // Before switching to vibrate, the current ringer mode is saved in VoiceApplication so
            // that closing vibrate can restore it.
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

                VoiceApplication app7 = VoiceApplication.getInstance();
                int oldringMode = app7.getRingMode();
                // If the saved mode is itself vibrate, normal is used instead, so closing vibrate
                // never leaves the phone in vibrate.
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

    public String dealWithListPhoneRecord(ArrayList listContact) {

        String contactInfo = "";
        BaseItem promptWord = new VoiceSearchPromptItem(this);
        try {
            // The fresh list is replaced at once by the caller's list, so m_lastListContact shares
            // that list rather than holding a copy.
            m_lastListContact = new ArrayList();
            m_lastListContact = listContact;
            StringBuffer sb = new StringBuffer();

            // Three cases by size: several contacts show a prompt and a selectable list, one
            // contact either dials or lists its numbers, and an empty list only posts a not-found
            // message.
            if (listContact.size() > 1) {

                sb.append(getString(R.string.notice_query_contact_details));

                int[] strArray = {R.string.notice_query_example_number,
                        R.string.notice_query_example_Jack,
                        R.string.notice_query_example_last};

                VoiceApplication.getInstance().getBtState();
                sb.append(getString(R.string.notice_query_type_name));

                promptWord.visible = true;
            } else if (listContact.size() == 1) {

                // Only a contact with exactly one number is resolved directly; its name and the
                // number in Pair.first are packed into JSON for the dialing step below.
                if (((TextArrayHolder) listContact.get(0)).getItems().size() == 1) {

                    String callName = ((TextArrayHolder) listContact.get(0)).getText();
                    Pair p = (Pair) ((TextArrayHolder) listContact.get(0)).getItems().get(0);
                    String callNumber = (String) p.first;
                    // When the previous command was send_sms, the stored SMS text goes to the
                    // single match and the method returns an empty string, so no call is offered.
                    if (m_lastCommand.equals("send_sms")) {
                        sendSmsContent(callName, callNumber, saveSmsContent);
                        scrollDown();
                        return "";
                    }

                    JSONObject json = new JSONObject();
                    json.put("call_name", callName);
                    json.put("call_num", callNumber);
                    contactInfo = json.toString();
                } else {
                    sb.append(
                            ((TextArrayHolder) listContact.get(0)).getText())
                            .append(getString(
                                            R.string.notice_query_contact_more,
                                            ((TextArrayHolder) listContact
                                                    .get(0)).getItems()
                                                    .size()));

                    // Contacts with three or fewer numbers take an extra branch; only the result
                    // of getBtState is discarded, and the prompt text is the same either way.
                    if (((TextArrayHolder) listContact.get(0)).getItems().size() <= 3) {
                        VoiceApplication.getInstance().getBtState();
                    }
                    sb.append(getString(2131493565));

                    promptWord.visible = true;

                }

            } else {
                addChatItemVoice("local", getString(2131493053));
                scrollDown();
                return contactInfo;
            }

            // a single number is dialed below instead of showing the list
            if (contactInfo.length() == 0) {
                promptWord.city = sb.toString();

                addChatItemVoice("local", promptWord);

                BaseItem morecallItem = new VoiceSearchNoticeItem(this);
                morecallItem.tag = "expand_morecall";
                morecallItem.category = m_lastCommand;

                morecallItem.startTime = getResources().getString(R.string.local_more_contact_select_notice);
                // routes is reused if it already exists, and cleared so entries from an earlier
                // list are not kept.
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

        // The JSON is parsed again here, so a call is offered only when call_num is present;
        // callName may be null and is then appended to the notice as the text "null".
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

    public void autoConnectNetWork() {

        // Sets the wait value, shows dialog 4 and saves the auto connect flag; the dialog is
        // dismissed by a runnable posted 15000 ms later.
        delay_wait = 100;
        showDialog(4);
        settings.edit().putBoolean("aoto_connect_mobile", true).commit();

        mHandler.postDelayed(new DismissConnectDialogRunnable(this), 15000);

    }

    /**
     * Returns false only when the device reports no IMEI and none was stored before; a non-null
     * device id always returns true.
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
     * Nothing is shown when the search failed or returned no result object; a result with zero
     * suggestions posts the no-result notice instead.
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

    public void excelAutoSpeak() {
        // adapter and mJokeViewItem are dereferenced before their null checks run, so the later
        // null tests cannot prevent a NullPointerException; indexOf must also be above 0, so an
        // item at position 0 never counts as showing.
        boolean isPictureJoke = adapter.getItems().indexOf(mJokeViewItem) > 0 && mJokeViewItem != null
                && adapter != null;
        if (isPictureJoke && picture_jokeview_layout != null) {
            picture_jokeview_layout.goNext();
        } else {
            // Same ordering as the joke check: the news view only advances when the picture joke
            // branch was not taken, and an item at index 0 is treated as absent.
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

    public void addContact(String data) {
        String contactType = "";
        String contactPhone = "";
        String contactMessage = "";
        try {

            // Malformed JSON or a failure while building the items is reported to analytics, and
            // isAddContact then stays unchanged.
            JSONObject json = new JSONObject(data);

            if (!json.isNull("asr_txt")) {
                contactMessage = json.getString("asr_txt");
            }

            if (!json.isNull("command")) {
                // The command value is read but not kept.
                json.getString("command");
            }

            if (!json.isNull("person_name")) {
                contactType = json.getString("person_name");
            }

            if (!json.isNull(AppConstants.contactNumberKey)) {
                contactPhone = json.getString(AppConstants.contactNumberKey);
            }
            BaseItem item = new ContactAddAction(this);
            item.id = contactMessage;
            item.tag = "back";
            addChatItem(item);
            BaseItem placeholderAction = new PlaceholderActionD(this);
            placeholderAction.tag = "new_contact";
            // The parsed name and number go into the placeholder's parentItem for the new contact
            // form.
            placeholderAction.parentItem = new LocationText(contactType,
                    contactPhone);
            placeholderAction.id = mContext.getString(R.string.new_contact_tip_hint);
            placeholderAction.city = mContext.getString(R.string.new_contact_tip_hint);
            placeholderAction.selected = true;
            addChatItemVoiceNotify(placeholderAction);
            isAddContact = true;
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(
                    VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));

        }
    }

    public void addMusicList(String result, boolean isLoop) {
        try {
            JSONObject json = new JSONObject(result);
            JSONArray jsonList = json.getJSONArray("more_music");

            List mList = new ArrayList();
            int size = jsonList.length();
            // An empty more_music array returns before the page counter changes or the player is
            // updated.
            if (size <= 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                JSONObject obj = (JSONObject) jsonList.getJSONObject(i);
                if (obj == null) {
                    continue;
                }

                String str1 = obj.toString();
                // Empty objects are skipped, and so are entries without a name or mp3 link further
                // down; no other field is required.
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

                if (!FileUtils.isNonEmptyString(title)
                        || !FileUtils.isNonEmptyString(clipLink)) {
                    continue;
                }

                MusicEntity music = new MusicEntity();
                music.name = title;
                music.singer = author;
                music.online = true;
                music.url = clipLink;
                music.album = album;
                music.imageUrl = icon;
                music.duration = sc;
                music.lrcUrl = spzt;

                mList.add(music);

            }

            // The music page counter goes up only when at least one track was parsed. isLoop
            // chooses whether tracks are appended to PlayMusicActivity.playList or to
            // getMediaList.
            if (mList.size() > 0) {
                VoiceApplication.getInstance().setCurrent_music_page(
                        VoiceApplication.getInstance().getCurrent_music_page() + 1);

                if (isLoop) {
                    PlayMusicActivity.playList.addAll(mList);
                } else {
                    getMediaList.addAll(mList);
                }
            }

            // A running player is given the chosen list even when nothing was added to it.
            // getMediaList is not created in this class, so it must be set elsewhere before a
            // non-loop call.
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

    int first;


    public void addCongratulationView(boolean hasName) {


        final String accCode = settings.getString("ks_acct_code", null);
        final String accId = settings.getString("ksAcctId", null);
        // The worker thread starts only when an account code is stored; accId may be null.
        if (FileUtils.isNonEmptyString(accCode)) {
            Thread thread = new NewDayThread(this, accCode, accId, hasName);
            thread.start();
        }
    }

    private long delay_wait;

    List getMediaList;

}
