package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.model.BaseItem;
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
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NameNormalizer;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.util.SmsHelper;
import com.telbevex.carmodel.util.ToastHelper;
import com.telbevex.carmodel.view.adapter.ChatAdapter;
import com.telbevex.carmodel.view.adapter.MemoListAdapter;
import com.telbevex.carmodel.view.memo.MemoActivity;
import com.telbevex.carmodel.view.memo.RemindManager;
import com.britezo.VoiceApplication;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Main voice-dialog screen: keeps the chat list (adapter items) plus the overlay layouts for SMS,
 * Weibo, contact and navigation, and removes groups of chat items relative to a marker item.
 */
public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout m_WmLayoutBluetooth;
	private LinearLayout m_WmLayoutRecognize;

	TextView m_WmTextBluetooth;
	TextView m_WmTextRecognize;
	
	private WindowManager m_WManager;
	private WindowManager.LayoutParams m_WmParams;

	private View m_WmView;

	private View chatview;

	Context mContext = null;

	static VoiceSearchActivity m_ins = null;
	AddContactLayout add_contact_layout = null;
	SendSmsLayout sendSmsLayout = null;
	RouteNavigationLayout routeNavigation = null;
	SendWeiBoLayout sendWeiboLayout = null;

	BaseItem lastChatItem = null;
	ChatAdapter adapter = null;
	
	public SharedPreferences settings = null;
	Handler mHandler = null;

	private int session_status = 0;

	private BaseItem mWebViewItem = null;
	private BaseItem mJokeViewItem = null;
	private BaseItem mNewsViewItem = null;

	private BaseItem mConfirmViewItem = null;
	private BaseItem mknowledgeItem = null;
	private BaseItem mSuggestListItem = null;

	private boolean isConfirmNumber = false;

	boolean isAddContact = false;
	private boolean isSendContact = false;
	ArrayList jokeItems = null;

	private ArrayList newsLists = new ArrayList();

	VoiceSearchScrollView voiceSearchScrollview;

	/**
	 * Adds offset to the stored score. The stored "beat" value climbs by 1.0 while the score is
	 * 200 or below. Above 200 the step shrinks as the value rises: 0.5 above 50, 0.2 above 70, 0.1
	 * above 90, and it does not change at 50 or below. The defaults when nothing is stored are 70
	 * and 10.0.
	 */
	@SuppressWarnings("unused")
	private void addScore(int offset) {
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
		UmengUpdateAgent.update(this);

		AnalyticsFactory.create().attach(this);

		// create provider
		ProviderFactory.createProvider();
	}

	private void appendAddContactContent(String append) {
		if (add_contact_layout != null) {
			add_contact_layout.setInputText(append);
		}
	}

	private void appendConfirmContent(String plusContent) {

		if (mConfirmViewItem != null) {
			mConfirmViewItem.extraText = plusContent;
			notifyData();
		}

	}

	private void appendEducationContent(String append) {

	}

	final void appendSmsContent(String append) {
		if (FileUtils.isNonEmptyString(append)) {
			if (sendSmsLayout != null && sendSmsLayout.getVisibility() == View.VISIBLE) {
				sendSmsLayout.appendText(append);
				textToNeedContinueVoice(getSmsRemindStr(sendSmsLayout.getPhoneNumber(), sendSmsLayout.getContent()));
			}
		}
	}

	final void appendSnsContent(String append) {
		if (FileUtils.isNonEmptyString(append)) {

			if (sendWeiboLayout != null && sendWeiboLayout.getVisibility() == View.VISIBLE) {
				sendWeiboLayout.insertText(append);
				AudioPlayer.playRawAsync(VoiceSearchActivity.this, R.raw.ok);
			}
		}
	}

	/**
	 * A "close" request with exactly one memo deletes it and cancels its alarm. Zero memos gives a
	 * spoken notice. Two or more memos, or any other messageID, open MemoActivity instead.
	 */
	final void appnameMemo(String messageID, String name) {
		addChatItem("back", name);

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
					// The in-memory list is trimmed only when the database delete succeeded. The
					// alarm is cancelled either way.
					memoList.remove(0);
				}
				MemoListAdapter mAdapter = new MemoListAdapter(this, memoList);
				mAdapter.notifyDataSetChanged();
				RemindManager rm = new RemindManager(this, _memoId);
				rm.cancelAlarm();
				addChatItemVoiceNotify("local", getString(R.string.delete_memo_done));
			} else if (count > 1) {
				addChatItemVoiceNotify("local", CommonUtil2.getResourceWithSuffix(R.string.open_memo, name, m_ins));
				// Clearing the exit flag before opening the memo screen keeps the app from
				// treating the switch as leaving the app.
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

	private void browserSearch(String search) {
		BrowserSearchHandler message = new BrowserSearchHandler(this, search);
		mHandler.post(message);
	}

	final void calcelCall() {
		if (lastChatItem != null) {
			deleteChatItemNotify(lastChatItem);
			lastChatItem = null;
		}

		resetCallInfo();
		addChatItemVoiceNotify("local", getString(R.string.cancel_call));

	}

	/**
	 * Synchronized so that two call requests cannot both remove the same pending item and start
	 * calls at once.
	 */
	final synchronized void callPhone(String telnumber, String name) {
		if (lastChatItem != null) {
			deleteChatItemNotify(lastChatItem);
			lastChatItem = null;
		}

		CallHandlerFactory.getHandler().startCall(this, new String[] { telnumber, name });
	}
	
	/**
	 * Notification id 2 must match the id used when the icon was posted.
	 */
	private void cancelNotifyIcon() {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		mNotificationManager.cancel(2);
	}

	private void cancelSendEdcuationContent() {

	}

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
	 * Polls for a city name up to six times (counts 0 to 5), one second apart. This blocks the
	 * calling thread for up to about six seconds.
	 */
	private void checkLocation() {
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
	 * Shown only while the hasContact preference is still empty. Without a connection the dialog
	 * cannot be cancelled. With a connection the dialog can be cancelled.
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
	 * Restores the screen-off timeout saved in the application before hiding the SMS layout. It
	 * only acts while that layout is visible, so calling it twice is harmless.
	 */
	private void colseSendSms() {

		if (sendSmsLayout != null && sendSmsLayout.getVisibility() == View.VISIBLE) {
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

	private void connWifi() {
		boolean isMicOn = CommonUtil2.isMicOn();
		// Wi-Fi is switched on only while the microphone is on and Wi-Fi is not already connected.
		if (isMicOn && !NetworkUtil2.isWifiConnected(this)) {
			WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
			wifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * Handles confirmation for both add-contact and contact-transfer flows. TTS is released first
	 * so playback does not overlap the spoken result.
	 */
	final void contact_action_Ok() {
		TtsPlayer.release();

		if (add_contact_layout != null) {
			add_contact_layout.resetBusy();
		}

		String content;
		if (isAddContact) {
			String stringName = AddContactLayout.getStaticFirst();
			String stringPhoneNumber = AddContactLayout.getStaticSecond();

			// Returns early and keeps the form open when either field is empty. The flag stays
			// set, so a later confirm retries.
			if (stringName.length() == 0 || stringPhoneNumber.length() == 0) {
				ToastHelper.getInstance(mContext).showMessage(mContext.getString(R.string.conatact_no_save));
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

		if (isSendContact) {
			String stringName = AddContactLayout.getStaticFirst();
			String stringPhoneNumber = AddContactLayout.getStaticSecond();

			if (stringName.length() == 0 || stringPhoneNumber.length() == 0) {
				ToastHelper.getInstance(mContext).showMessage(mContext.getString(R.string.string_file_no_save));
				return;
			}

			deleteView("trans_contact", true, 0);
			isSendContact = false;

			ContactManager2 cm = ContactManager2.getInstance();

			// For transfer, the first field names the contact whose details are sent, and the
			// second field names the recipients. Both are resolved by pinyin search.
			ContactListHolder fromHolder = cm.parseCallList(cm.searchContactByPinyin(NameNormalizer.normalize(stringName, false), stringName, false, -1, true));

			cm = ContactManager2.getInstance();
			
			ContactListHolder toHolder = cm.parseCallList(cm.searchContactByPinyin(NameNormalizer.normalize(stringPhoneNumber, false), stringPhoneNumber, false, -1, true));

			if (fromHolder == null) {
				addChatItemVoiceNotify("local", mContext.getString(R.string.file_trans_error_contact_error));
			} else if (toHolder == null) {
				addChatItemVoiceNotify("local", mContext.getString(R.string.file_trans_error_contact_error_end));
			} else {
				
				SmsHelper sh = SmsHelper.getInstance();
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
	 * If neither flow is active, content stays empty and an empty local item is still added.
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

		addChatItemVoiceNotify("local", content);
	}

	/**
	 * TYPE_SYSTEM_ALERT needs the system-alert-window permission. The flags let touches and key
	 * focus pass to whatever lies beneath the overlay.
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
	 * Drops the confirm item and the two items before it, then resets the ASR state. This happens
	 * only when the item sits past index 2. The method returns true whenever the confirm item is
	 * set, even if nothing was removed.
	 */
	final boolean deleteConfirmViewItem() {

		boolean result = false;
		if (adapter.getItems() != null && mConfirmViewItem != null) {
			int index = adapter.getItems().indexOf(mConfirmViewItem);
			if (index > 2) {
				adapter.getItems().remove(index);
				adapter.getItems().remove(index - 1);
				adapter.getItems().remove(index - 2);
				adapter.notifyDataSetChanged();

				VoiceApplication app = VoiceApplication.getInstance();
				app.resetAsr();

				isConfirmNumber = false;
			}
			result = true;

		}
		return result;
	}

	/**
	 * pre_delete 1 also removes the item before the joke item. The joke list is replaced only when
	 * deleteView reports true.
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

	final boolean deleteKnowledgeItem() {
		if (deleteView(mknowledgeItem, true, 0)) {
			stopSpeakAndMedia();
		}
		return true;
	}

	/**
	 * Iterates over a copy because deleteView removes entries, including trailing ones, from the
	 * adapter's list. Removing from the live Vector during the for-each would throw
	 * ConcurrentModificationException.
	 */
	private boolean deleteNeedDeleteViewItem() {
		boolean result = false;
		// iterate over a copy, deleteView removes entries from the adapter's list
		for (BaseItem item : new ArrayList<BaseItem>((Vector<BaseItem>) adapter.getItems())) {
			if (item.pinned) {
				deleteView(item, true, 0);
				result = true;
			}
		}
		return result;
	}

	/**
	 * The news list is replaced with a new empty list rather than cleared in place, so any earlier
	 * holder of the old reference keeps an emptied list.
	 */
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
	 * Removes the marker item and everything after it, plus pre_delete items before it. Example:
	 * with 10 items, marker at index 5 and pre_delete 1, indices 9..6 go first, then 5 and 4.
	 * Nothing is removed unless index > 2, so the first three entries are never touched. An item
	 * that is not in the list gives index -1, which also skips removal, but the method still
	 * returns true.
	 */
	private boolean deleteView(Object view, boolean hidePrompt, int pre_delete) {

		if (adapter.getItems() != null && view != null && hidePrompt) {
			int index = adapter.getItems().indexOf(view);

			int counts = adapter.getItems().size() - index - 1;

			if (index > 2) {
				if (counts > 0) {
					// Removal runs from the tail down so that the indices still to be removed do
					// not shift while the loop runs.
					for (int i = counts; i > 0; i--) {
						adapter.getItems().remove(index + i);
					}
				}
				// Removal counts down from index so that each removal leaves the earlier positions
				// where they were.
				if (pre_delete >= 0) {
					for (int i = 0; i <= pre_delete; i++) {
						adapter.getItems().remove(index - i);
					}
				}

				// The web view item's shown position is one before its own index. Every other item
				// uses its own index.
				if (view.equals(mWebViewItem)) {
					adapter.removeShownPosition(index - 1);
				} else {
					adapter.removeShownPosition(index);
				}

				adapter.notifyDataSetChanged();
			}

			return true;

		}
		return false;
	}

	/**
	 * Same removal as the object overload, but the marker is found by tag. When several items
	 * share the tag, the last match wins. The method returns true whenever hidePrompt is set, even
	 * if no item has the tag.
	 */
	private boolean deleteView(String value, boolean hidePrompt, int pre_count) {
		if (adapter.getItems() != null && value != null) {
			if (hidePrompt) {
				BaseItem dust = null;
				for (BaseItem item : (Vector<BaseItem>) adapter.getItems()) {
					// item.tag is dereferenced here, so an item with a null tag throws.
					if (item.tag.equals(value)) {
						dust = item;
					}
				}

				if (dust != null) {
					final int index = adapter.getItems().indexOf(dust);
					final int after_suffix = adapter.getItems().size() - index - 1;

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

	LoadingDialog initEngineDialog;
	private boolean isInInitEngine;

	/**
	 * The init flag is cleared only when a visible dialog was dismissed.
	 */
	final void dismissLoadingDialog() {
		if (initEngineDialog != null && initEngineDialog.isShowing()) {
			initEngineDialog.dismiss();
			isInInitEngine = false;
		}

	}

	final void enterStateError(int stringId) {
		addChatItemNotify("local", getString(stringId));
		session_status = 0;
	}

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

	private void findNavigationView() {
		routeNavigation = (RouteNavigationLayout) chatview.findViewById(R.id.route_navigation);
		routeNavigation.noOp();
		routeNavigation.setListener(new VoiceConfirmCallback(this, 2));
		routeNavigation.setVisibility(View.GONE);
	}

	private void findPlayMusicView() {

	}

	private ShowWebViewLayout webViewLayout;

	boolean isSendSms = false;

	boolean isSendWeibo = false;

	String saveSmsContent;

	BaseItem deleteChatItem = null;
}
