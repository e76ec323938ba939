package com.telbevex.carmodel.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.service.DownloadService;
import com.telbevex.carmodel.service.FloatService;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.LogUploader;

/**
 * Main settings page, opened with the "classify" extra (0 for the main page): on/off rows handled
 * by SettingItemClickListener, option rows handled by OptionSelectListener, the speaker voice, the
 * volume, logging out, and the sync of the contacts' spoken names (ServerFetchThread checks the
 * service, ContactsSyncThread fetches one audio per contact). A screen registered with
 * setSettingsListener is told when a setting changed.
 */
public class SettingsActivity extends SettingsBaseActivity {
	/** Check box of the hourly time row while its voice pack downloads; DownloadTask ticks it. */
	public static CheckBox checkBox;
	/** Item id of each option row, by row index. */
	static int[] settingItemIds = { 40, 41, 42, 43, 44 };
	private static final String[] OPTION_TITLES = { "字体大小", "悬浮球大小", "悬浮球显示", "导航应用", "唤醒词" };
	private static final String[] OPTION_KEYS = { AppConstants.textSizeSelectKey, "FL0AT_1C0N_SIZE_S1GN",
			"only_desktop_display", AppConstants.navigationAppKey, "WAKEUP_WORDS_SELECTOR" };
	private static final int[] OPTION_ARRAYS = { R.array.text_size_list, R.array.float_size_list,
			R.array.float_switch_features_list, R.array.map_engine_item, R.array.wakeup_item };
	private static final int[] OPTION_DEFAULTS = { 0, 1, 1, 0, 2 };
	/** SettingItemClickListener item ids, their titles and keys. */
	private static final int[] TOGGLE_IDS = { 6, 2, 7, 9, 18, 52, 54, 65, 66, 51 };
	private static final String[] TOGGLE_TITLES = { "语音唤醒", "语音提示", "摇一摇", "耳机按键", "悬浮球", "真人语音",
			"整点报时", "保存音乐", "保存轨迹", "上传日志" };
	private static final String[] TOGGLE_KEYS = { AppConstants.wakeupTypeKey, AppConstants.voiceTipOpenKey,
			AppConstants.shakeKey, AppConstants.headsetKey, "open_floating", AppConstants.realVoiceKey,
			AppConstants.integralPointTimeKey, AppConstants.saveMusicKey, AppConstants.saveRouteKey, "UPLOADD_LOG_SWITCH" };
	private static final int VOICE_ROW = 100;
	private static final int LOGOUT_ROW = 101;
	/** Row to the settings hub (NewSettingsActivity) and its detail pages. */
	private static final int MORE_ROW = 102;

	private static OnDoneListener settingsListener;

	int classifyType;
	SharedPreferences.Editor prefsEditor;
	LinearLayout[] itemLayouts;
	ProgressDialog downloadDialog;
	int maxProgress = -1;
	/** Contacts JSON ({"contacts":[{"user_name":…}]}) of the sync. */
	String userAccount;
	Runnable downloadTask;
	Runnable refreshTask;
	private TextView voiceValue;
	private TextView accountValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		classifyType = getIntent().getIntExtra("classify", 0);
		super.onCreate(savedInstanceState);
		prefsEditor = prefs.edit();
		progressHandler = new ProgressHandler3(this);
		downloadTask = new UpdateRunnable(this);
		refreshTask = new ReloadRunnable(this);
		// Engine download dialogs report to progressHandler too; with nothing counted the dialog
		// only closes again.
		downloadDialog = new ProgressDialog(this);
	}

	@Override
	void buildPage() {
		super.buildPage();
		for (int i = 0; i < TOGGLE_IDS.length; i++) {
			CheckBox box = addCheckRow(TOGGLE_TITLES[i], TOGGLE_KEYS[i]);
			((View) box.getParent()).setOnClickListener(new SettingItemClickListener(this, TOGGLE_IDS[i], box));
		}
		itemLayouts = new LinearLayout[OPTION_KEYS.length];
		for (int i = 0; i < OPTION_KEYS.length; i++) {
			itemLayouts[i] = addValueRow(OPTION_TITLES[i], "");
			itemLayouts[i].setTag(Integer.valueOf(i));
			itemLayouts[i].setOnClickListener(this);
		}
		populateItems();
		LinearLayout voiceRow = addValueRow("播报人", "");
		voiceRow.setTag(Integer.valueOf(VOICE_ROW));
		voiceRow.setOnClickListener(this);
		voiceValue = (TextView) findRowViews(voiceRow)[1];
		updateVoiceSummary(prefs.getInt(AppConstants.iflytekSelectedKey, 0));
		LinearLayout moreRow = addValueRow("更多设置", "");
		moreRow.setTag(Integer.valueOf(MORE_ROW));
		moreRow.setOnClickListener(this);
		SeekBar volume = new SeekBar(this);
		volume.setMax(15);
		volume.setProgress(prefs.getInt(prefs.getInt(TtsConstants.volumeTypeKey, 0) == 1
				? AppConstants.speechVolumeKey : AppConstants.navigationVolumeKey, 10));
		volume.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		content.addView(volume);
		if (CommonUtil2.isLoggedIn(this)) {
			LinearLayout account = addValueRow("退出登录", "");
			account.setTag(Integer.valueOf(LOGOUT_ROW));
			account.setOnClickListener(this);
			accountValue = (TextView) findRowViews(account)[1];
		}
	}

	/** Shows the stored choice of every option row. */
	final void populateItems() {
		for (int i = 0; i < itemLayouts.length; i++) {
			String[] labels = getResources().getStringArray(OPTION_ARRAYS[i]);
			int value = prefs.getInt(OPTION_KEYS[i], OPTION_DEFAULTS[i]);
			((TextView) findItemViews(itemLayouts[i])[1]).setText(value >= 0 && value < labels.length ? labels[value] : "");
		}
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof Integer)) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.common_loading));
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			new ServerFetchThread(this).start();
			return;
		}
		int index = ((Integer) tag).intValue();
		if (index == MORE_ROW) {
			startActivity(new Intent(this, NewSettingsActivity.class));
		} else if (index == VOICE_ROW) {
			new AlertDialog.Builder(this).setItems(R.array.voice_ifly_person_list, new CharacterChoiceListener(this))
					.setNegativeButton(R.string.common_cancel, new CancelDialogListener2(this)).create().show();
		} else if (index == LOGOUT_ROW) {
			new AlertDialog.Builder(this).setMessage("确定退出登录？")
					.setPositiveButton(android.R.string.ok, new LogoutClickListener(this, accountValue))
					.setNegativeButton(R.string.common_cancel, new CancelClickListenerAlt(this)).create().show();
		} else {
			int current = prefs.getInt(OPTION_KEYS[index], OPTION_DEFAULTS[index]);
			new AlertDialog.Builder(this).setSingleChoiceItems(OPTION_ARRAYS[index], current,
					new OptionSelectListener(this, current, OPTION_KEYS[index], index, OPTION_ARRAYS[index]))
					.setNegativeButton(R.string.common_cancel, new CancelDialogListener(this)).create().show();
		}
	}

	/** Wake-up on asks first (WakeupConfirmListener2); off stops it and clears both keys. */
	final void handleWakeup(CheckBox box) {
		if (prefs.getInt(AppConstants.wakeupTypeKey, 0) == 1) {
			VoiceApplication.getInstance().stopWakeup();
			prefsEditor.putInt(AppConstants.wakeupTypeKey, 0).commit();
			prefsEditor.putInt(AppConstants.settingWakeupTypeKey, 0).commit();
			setCheckBoxIcon(box, 0);
			refreshSettingItem(6);
		} else {
			new AlertDialog.Builder(this).setMessage("开启语音唤醒后会持续监听唤醒词，是否开启？")
					.setPositiveButton(android.R.string.ok, new WakeupConfirmListener2(this, AppConstants.wakeupTypeKey, box))
					.setNegativeButton(R.string.common_cancel, new CancelDialogListener(this)).create().show();
		}
	}

	/**
	 * The floating ball switch is passed on to FloatService; the log switch starts the log when
	 * turned on and uploads it when turned off.
	 */
	final void handleLogSwitch(int itemId, int value) {
		if (itemId == 18) {
			sendFloatOperation("open_floating", value);
		} else if (itemId == 51 && value == 1) {
			LogUploader.getInstance().enableLogging(this);
		} else if (itemId == 51) {
			LogUploader.getInstance().uploadLogInBackground(this);
		}
	}

	final void setDisplayHomeShow(String key, int value) {
		if (CommonUtil2.isFloatingEnabled()) {
			sendFloatOperation(key, value);
		}
	}

	private void sendFloatOperation(String operation, int value) {
		Intent intent = new Intent(this, FloatService.class);
		intent.putExtra("operating", operation);
		intent.putExtra("action_value", value);
		startService(intent);
	}

	/** Tells the registered screen that a setting changed. */
	final void refreshSettingItem(int itemId) {
		if (settingsListener != null) {
			settingsListener.onDone();
		}
	}

	final void updateVoiceSummary(int index) {
		String[] voices = getResources().getStringArray(R.array.voice_ifly_person_list);
		if (voiceValue != null && index >= 0 && index < voices.length) {
			voiceValue.setText(voices[index]);
		}
	}

	/** Downloads the voice pack of the hourly time announcement; DownloadTask switches it on. */
	final void downloadClock(int itemId, int value) {
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", AppConstants.nowTimeVoiceUrl);
		intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH", "NowTime.zip");
		intent.putExtra("DOWNLOAD_TTS_ENGIN_ID", itemId);
		intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", "准点报时语音包");
		intent.putExtra("DOWNLOAD_TTS_ENGIN_TYPE", 1);
		startService(intent);
	}

	/** The service accepted the user: the contacts are synced with a progress dialog. */
	final void downloadAndParseThread() {
		userAccount = ContactManager2.getInstance().buildContactsJson(1);
		maxProgress = ContactManager2.getInstance().getContactCount();
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle(R.string.optimize_download_title);
		downloadDialog.setMax(Math.max(maxProgress, 0));
		downloadDialog.setButton(getString(R.string.common_cancel), new CancelClickListener2(this));
		downloadDialog.setOnDismissListener(new ProgressDismissListener(this));
		downloadDialog.show();
		new ContactsSyncThread(this).start();
	}

	/** Every contact was synced. */
	final void sendMsg2Local() {
		showMessage(R.string.downloadok, new CancelDialogListener(this), false);
	}

	/** Shows defaultMessageId, set by the thread that failed. */
	final void updateVersion() {
		showMessage(defaultMessageId, new CancelDialogListener(this), true);
	}

	/** No storage was chosen for an engine download, so none is running any more. */
	final void rejectSelectSdcard() {
		VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
	}

	static View[] findItemViews(View row) {
		return findRowViews(row);
	}

	/** The key whose row pops the voice tip reminder. */
	static String getCheckBoxPopRemindKey() {
		return AppConstants.voiceTipOpenKey;
	}

	static void setCheckBoxIcon(CheckBox box, int value) {
		SettingsAdvanceActivity.setChecked(box, value);
	}

	static void refreshPageTextSize() {
		SettingsAdvanceActivity.applyTextSize();
	}

	static void updateFloatStyle() {
		SettingsAdvanceActivity.applyFloatIconSize();
	}

	static void setSettingsListener(OnDoneListener listener) {
		settingsListener = listener;
	}
}
