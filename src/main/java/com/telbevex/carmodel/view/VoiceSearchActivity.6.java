package com.telbevex.carmodel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.ContactItem;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.model.TitledText;
import com.telbevex.carmodel.weibo.WeiboSender;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.AudioPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactLookup;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import com.britezo.VoiceApplication;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	// ********全局变量区域********//
	Context mContext = null;
	SendWeiBoLayout sendWeiboLayout = null;
	ChatAdapter adapter = null;
	public SharedPreferences settings = null;
	Handler mHandler = null;
	private MainActivityReceiver mainActivityReceiver;
	private BaseItem mWebViewItem = null;
	String m_lastCommand = "";
	private WindowManager m_WManager;
	private WindowManager.LayoutParams m_WmParams;
	private View m_WmView;
	private LinearLayout m_WmLayoutBluetooth;
	private LinearLayout m_WmLayoutRecognize;
	TextView m_WmTextBluetooth;
	TextView m_WmTextRecognize;
	private boolean m_IsWmShwo;
	static int SHOW_BLUETOOTH_VIEW = 0;
	private View popupMoreMenuView; //总菜单视图
	private PopupWindow popupMoreMenuWindow;
	public VoiceSearchHandler voiceSearchHandler;
	String chatContent;
	BaseItem deleteChatItem;
	BaseItem tempChatItem;
	// ********全局变量区域********//

	// ********功能实现区域********//
	public static String mActivity_Status = null;

	private boolean isAutoVoiceReco;

	private boolean need_speak_other;

	boolean isSendWeibo;
	VoiceSearchScrollView voiceSearchScrollview;

	// 显示多个联系人及其号码
	final void showMoreContactExpandList(String json) {
		try {
			JSONObject object = new JSONObject(json);
			m_lastCommand = object.getString("command");
			if (!object.isNull("asr_txt")) {
				addChatItemNotify("back", object.getString("asr_txt"));
			}
			// A missing is_match_contact counts as false, so the entry goes through the local
			// address-book lookup branch.
			boolean isMatchContact = !object.isNull("is_match_contact") ? object.getBoolean("is_match_contact") : false;
			JSONArray jsonArray = object.getJSONArray("more_call");
			ArrayList<ContactItem> list = new ArrayList<ContactItem>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// With a matched contact, entries sharing a name are merged into one ContactItem,
				// and a number already held by that contact is not added twice.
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
								// Numbers are compared by the first element of each Pair only, so
								// the same number with a different phone type is still treated as
								// a duplicate.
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
					if (callNum != null && !callNum.equals("")) {
						// substring(3) drops the first three characters of call_num before lookup;
						// a non-empty value shorter than three characters throws and the outer
						// catch silently ends the whole list.
						recoIndex = callNum.substring(3);
					} else {
						recoIndex = callNum;
					}
					Log.d("Sam.lee", "recoIndex:" + recoIndex);
					int callType;
					if (!jsonObject.isNull("call_type")) {
						String typeText = jsonObject.getString("call_type");
						if (!"".equals(typeText)) {
							try {
								// A call_type that is not an integer falls back to -1, which
								// selects the lookup that ignores type.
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
					if (callType == -1) {
						ContactLookup.getInstance();
						contact = ContactLookup.findContact(recoIndex);
					} else {
						ContactLookup.getInstance();
						contact = ContactLookup.findContact(recoIndex, callType);
					}
					// This dereferences the lookup result; a null contact throws and drops the
					// whole list via the catch below.
					Log.d("Sam.lee", contact.getName() + ",Size:" + contact.getPhones().size());
					boolean found = false;
					// The loop has no break, so every existing item with the same name receives
					// the phones, not only the first.
					for (ContactItem existing : list) {
						if (existing.getName().equals(contact.getName())) {
							for (Pair pair : (ArrayList<Pair>) contact.getPhones()) {
								// Here the duplicate check uses Pair equality, which compares both
								// number and phone type, unlike the matched branch.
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
			// Reached only if every entry parsed; any exception above skips it and nothing is
			// shown.
			dealWithListPhoneRecord(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showMoreContactList(String json) {
		mHandler.post(new MoreContactListRunnable(this, json));
	}

	// 显示微博-->只选择微博种类
	private void showSendWeibo(final int i) {
		try {
			if (sendWeiboLayout != null) {
				if (sendWeiboLayout.getVisibility() != View.VISIBLE) {
					setChatListViewGone();
					if (null != voiceSearchScrollview)
						voiceSearchScrollview.setVisibility(View.VISIBLE);
					sendWeiboLayout.setVisibility(View.VISIBLE);
				}

				// The layout is configured on each call even when already visible, so the picture
				// is always cleared and the platform reselected.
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
	private void showWebView(String url, TitledText location) {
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
		showWebView(url, location, extraList, null);
	}

	private void showWebView(final String url, final TitledText location,
							 final List extraList, final String parentId) {
		Log.d("VoiceSearchActivity", "showWebView URL = " + url);
		showWebView(url, location, extraList, parentId, "");
	}

	private void showWebView(final String url, final TitledText location,
			final List extraList, final String parentId, final String phone) {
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
		// A background drawable is set so that outside touches can dismiss the popup.
		popupMoreMenuWindow.setBackgroundDrawable(new BitmapDrawable());
		popupMoreMenuWindow.showAsDropDown(parent, 0,
				CommonUtil2.dpToPx(mContext, 0));

		// Listeners are attached on every show, not only when the popup is first built.
		initMoreMenuListener();
	}

	final void showSnsList() {
		mHandler.post(new SnsListLoader(this));
	}

	final boolean showSpeakFailToast() {
		boolean rval = false;
		// A missing key defaults to 1, so the toast appears only after the tip setting has been
		// stored as 0.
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
		if (FileUtils.isNonEmptyString(item.city)) {
			textToSpeech(item);
		}
	}

	private void textVoice(String text) {
		if (FileUtils.isNonEmptyString(text)) {
			textToSpeech(text);
		}
	}

	private void textToSpeech(String nameStr, String numStr) {
		if (!FileUtils.isNonEmptyString(nameStr)
				|| !FileUtils.isNonEmptyString(numStr))
			return;
		mHandler.post(new CallConfirmRunnable(this, nameStr));

	}

	private void textToSpeech(BaseItem item) {
		if (FileUtils.isNonEmptyString(item.city)) {
			// Speech is queued on the handler; the flag is cleared before posting, so the runnable
			// sees it false.
			VoiceApplication.getInstance().setShouldSpeak(false);
			mHandler.post(new SpeakRunnable(this, item));
		}
	}

	private void textToSpeech(final String[] names, final String address) {
		if (names == null || names.length <= 0) {
			return;
		}
		mHandler.post(new CallNamesRunnable(this,names));
	}

	private void textToSpeech(String text) {
		if (FileUtils.isNonEmptyString(text)) {
			VoiceApplication.getInstance().setShouldSpeak(false);
			mHandler.post(new SpeakMessageRunnable(this, text));
		}
	}

	private void textToNeedContinueVoice(Object idorText) {
		if (idorText == null) {
			return;
		}
		// An Integer is treated as a string resource id; any other object is spoken through
		// toString().
		String speakText = idorText instanceof Integer ? getString(((Integer) idorText).intValue()) : idorText.toString();
		BaseItem item = new ActivityChatItemA(this);
		item.selected = true;
		item.visible = true;
		item.city = speakText;
		textVoice(item);
	}

	private void stopSpeak() {
		TtsPlayer.stop();
	}

	final void stopSpeakAndMedia() {
		if (AudioPlayer.isPlaying()) {
			AudioPlayer.stop();
		}
		TtsPlayer.stop();
	}

	private void stopSpeakAndMediaAndDontPauseMusic() {
		if (AudioPlayer.isPlaying()) {
			AudioPlayer.stop();
		}
		TtsPlayer.stop();
	}

	private void stopMusic() {
		VoiceApplication.getInstance().setPlayMusic(false);
		PlayMusicActivity.getInstance();
		PlayMusicActivity.stopMusic();
	}

	final void showWwView(int tag) {
		// 我的语音蓝牙显示
		if (settings == null)
			settings = getSharedPreferences(AppConstants.settingsKey,
					Context.MODE_PRIVATE);
		if (SHOW_BLUETOOTH_VIEW == tag) {
			int openTimes = settings.getInt(AppConstants.btTipCountKey, 0);
			// Each tip is shown at most five times: counts 0 through 4 pass, and the stored count
			// is incremented before showing.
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

		// The window view is created lazily on first use; it must exist before visibility and
		// layout params are set.
		if (null == m_WManager) {
			createWindowView();
		}

		wmViewVisiable(tag);

		int ScreenWidth = m_WManager.getDefaultDisplay().getWidth();
		int ScreenHeight = m_WManager.getDefaultDisplay().getHeight();
		m_WmParams.x = 0;
		m_WmParams.y = 0;

		// 调整提示框位置
		if (SHOW_BLUETOOTH_VIEW == tag) {
			// Offsets are relative to the window gravity. For a 1080x1920 screen the bluetooth tip
			// sits at x = 270 + 33 = 303, y = -(9600/16) - 50 = -650; the recognize tip at y = 600
			// - 30 = 570.
			m_WmParams.x = (int) ((ScreenWidth / 4)) + 33;
			m_WmParams.y = -(ScreenHeight * 5) / 16 - 50;
		} else {
			m_WmParams.x = 0;
			m_WmParams.y = (ScreenHeight * 5) / 16 - 30;
		}

		// addView may run only once per view, so later calls update the existing layout instead.
		if (!m_IsWmShwo) {
			m_WManager.addView(m_WmView, m_WmParams);
			m_IsWmShwo = true;
		} else if (m_IsWmShwo) {
			m_WManager.updateViewLayout(m_WmView, m_WmParams);
		}
	}

	// 只显示蓝牙提示或识别提示其中之一
	private void wmViewVisiable(int tag) {
		// Both tips are hidden first so exactly one of the pair is visible afterwards.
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

	private void showMusicView(MusicEntity entity) {
		VoiceApplication.getInstance().setDisPlayMusic(true);
		playMusicIntent = new Intent(VoiceSearchActivity.this,
				PlayMusicActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("mediaEntity", entity);
		playMusicIntent.putExtras(bd);
		startActivity(playMusicIntent);
	}

	private void showSendWeibo(final String snsName) {
		mHandler.post(new SendWeiboRunnable(this, snsName));
	}

	private void talk(String error) {
		mHandler.post(new ServerJsonHandler(this, error));
	}

	private void whereCommand(String json) {
		mHandler.post(new NavigationQueryHandler(this, json));
	}

	private void whenCommand(String json) {
		mHandler.post(new DateTimeQueryHandler(this, json));
	}

	private void webOpenCommand(String json) {
		mHandler.post(new WebOpenHandler(this, json));
	}

	private void snsCommand(String json) {
		mHandler.post(new CommandResultRunnable(this, json));
	}

	List getMediaList;
	private Intent playMusicIntent;

	final void showMoreMusic(final String json, final boolean locatBegin) {
		mHandler.post(new MusicSearchResponseHandler(this, json, locatBegin));
	}

	final void showMusicListView(int position) {
		// Nothing is started when the list is null or empty.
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

	boolean isWakeUp_Command = false;

	final void treatIntent() {
		if (null != VoiceApplication.getInstance()) {
			Intent intent = getIntent();
			Log.d("VoiceSearchActivity","The treatIntent intent is "+intent);
			if (intent != null) {
				getDatas(getIntent());
				String action = intent.getAction();
				// Reset on every intent so a previous wake-up does not carry over into startVoice.
				isWakeUp_Command = false;
				Log.d("VoiceSearchActivity","The treatIntent getAction is "+action);
				if ("WAKEUP_COMMAND".equals(action)) {
					isWakeUp_Command = true;
					// 开启唤醒功能使屏幕唤起
					VoiceApplication.getInstance().unlockScreen();
				} else if (Intent.ACTION_VOICE_COMMAND.equals(action)) {
					isAutoVoiceReco = true;
					// 开启语音助手唤起功能使屏幕唤起
					VoiceApplication.getInstance().unlockScreen();
					// When the activity is still being created the mic start waits 2000 ms,
					// otherwise it runs at once; mActivity_Status must be non-null here or this
					// throws.
					long delayTime = mActivity_Status.equals("onCreate") ? 2000
							: 0;
					Log.d("VoiceSearchActivity", "delay:" + delayTime);
					mHandler.postDelayed(new MicPressStartRunnable(this),
							delayTime);
                } else if ("HEADSET_COMMAND".equals(action)) {
                    isAutoVoiceReco = true;
                    VoiceApplication.getInstance().unlockScreen();
                    long delayTime = mActivity_Status.equals("onCreate") ? 2000
                            : 0;
                    mHandler.postDelayed(new MicPressStopRunnable(this),
                            delayTime);
				} else if ("android.intent.action.send_weibo".equals(action)) {
					if (VoiceApplication.getInstance().getIsWeiboIntent()) {
						parseSnsMsg();
					}
				} else if("com.britezo.balance_layout_action".equals(action)){
					need_speak_other = true;
					showBalanceLayout(intent );
				} else if("com.britezo.add_balance_action".equals(action)){
					sendTextCommand("充话费", AppConstants.nlpServiceUrl);
				} else if("com.britezo.get_weather_action".equals(action)){
					need_speak_other = true;
					String cmd = getString(R.string.issue_command_get_weather);
					sendTextCommand(cmd, AppConstants.nlpServiceUrl);
				} else{
					if (VoiceApplication.getInstance().getIsParseSendWeibo()) {
						int i2;
						if (VoiceApplication.getInstance().getSendWeiboStatus()) {
							this.deleteChatItem(this.tempChatItem);
							i2 = intent.getIntExtra("auth_status_id",
									R.string.sns_type_only_weibo_with_warning_parseSendWeiboSucc);
							// On success the message is added only when WeiboSender.parseSendWeibo
							// is set; the failure path always adds one.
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
							// Whether the message is also spoken depends on whether the weibo
							// layout is showing.
							if (sendWeiboLayout.getVisibility() == View.VISIBLE)
								addChatItemNotify("local", getString(i2));
							else
								addChatItemVoiceNotify("local",
										getString(i2));
						}

						// Both flags are cleared so the result is reported once per send.
						VoiceApplication.getInstance().setIsParseSendWeibo(
								false);
						VoiceApplication.getInstance().setsendWeiboStatus(false);
					}

					if (VoiceApplication.getInstance().getIsLoginSuccess()) {
						// The login flag is consumed first; a bound account returns early and
						// skips startVoice.
						VoiceApplication.getInstance().setIsLoginSuccess(false);
						boolean login_status = VoiceApplication.getInstance()
								.getIsBindSina();
						if (login_status) {
							VoiceApplication.getInstance().setIsBindSina(false);
							return;
						}
						int auth_status_id = intent.getIntExtra(
								"auth_status_id", 0);

						// A negative auth_status_id marks a failed authorization.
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
				// Reached for every action unless the bound-account path returned early.
				startVoice(isWakeUp_Command);
			}
		}
	}
	
	public static boolean isNeedShowEducation;

	private void unRegisterMainActivityReceiver() {
		// Unregistering an unregistered receiver throws, so errors are swallowed; the flag is
		// reset in either case.
		try {
			if (null != mainActivityReceiver)
				unregisterReceiver(mainActivityReceiver);
		} catch (Exception e) {
		} finally {
			VoiceApplication.getInstance().setMianReceiver(false);
		}
	}

	private void updateName() {
		SharedPreferences sp = mContext.getSharedPreferences(
				AppConstants.settingsKey, 0);
		SharedPreferences.Editor sb = sp.edit();

		boolean isRefreshName = sp.getBoolean("isRefreshName", false);
		// The flag is cleared before refreshing so the refresh runs once per request.
		if (isRefreshName) {
			sb.putBoolean("isRefreshName", false);
			sb.commit();
			notifyData();
		}
	}

	private void uninstallApp(String id, String packageName, boolean canUninstall){
		mHandler.post(new  VoiceResultTask2(this, id, canUninstall, packageName));
	}

	// ********功能实现区域********//

}
