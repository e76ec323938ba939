package com.telbevex.carmodel.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.service.FloatService;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;

/**
 * Advanced settings: option rows (text size, floating ball size, wake-up mode, faster recognition,
 * search engine, map app), on/off rows, and the upload of the contacts' spoken names. The screen
 * that registers a text size listener is told when the text size changes.
 */
public class SettingsAdvanceActivity extends SettingsBaseActivity {
	/** Row index of the map app row; AdvanceMessageHandler reopens its dialog after a download. */
	static final int MAP_ROW = 15;
	private static final String[] OPTION_TITLES = { "字体大小", "悬浮球大小", "语音唤醒", "识别加速", "搜索引擎" };
	private static final String[] OPTION_KEYS = { AppConstants.textSizeSelectKey, "FL0AT_1C0N_SIZE_S1GN",
			AppConstants.wakeupTypeKey, AppConstants.discernAcceleratedKey, AppConstants.searchEngineKey };
	private static final int[] OPTION_ARRAYS = { R.array.text_size_list, R.array.float_size_list,
			R.array.wakeup_type_list, R.array.discern_accelerated_list, R.array.search_engines };
	/** ToggleOptionClickListener types and their titles. */
	private static final int[] TOGGLE_TYPES = { 3, 4, 5, 6, 18, 19, 20, 23, 32 };
	private static final String[] TOGGLE_TITLES = { "自动识别", "自动回复", "自动连接WiFi", "自动连接网络", "蓝牙语音",
			"耳机拔出暂停", "摇一摇", "保存音乐", "来电振动" };

	private static SettingsAdvanceActivity instance;
	private static OnDoneListener textSizeListener;

	Context context;
	SharedPreferences.Editor editor;
	Handler mainHandler;
	Handler downloadHandler;
	Runnable uploadRunnable;
	Dialog waitDialog;
	View[] settingItems = new View[MAP_ROW + 1];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		instance = this;
		editor = prefs.edit();
		mainHandler = uiHandler;
		downloadHandler = new AdvanceMessageHandler(this);
		progressHandler = new AdvanceProgressHandler(this);
		errorRunnable = new AdvanceUpdateRunnable(this);
		uploadRunnable = new AdvanceRefreshRunnable(this);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	void buildPage() {
		super.buildPage();
		for (int i = 0; i < OPTION_KEYS.length; i++) {
			settingItems[i] = addValueRow(OPTION_TITLES[i], labelOf(OPTION_ARRAYS[i], prefs.getInt(OPTION_KEYS[i], 0)));
			settingItems[i].setTag(Integer.valueOf(i));
			settingItems[i].setOnClickListener(this);
		}
		settingItems[MAP_ROW] = addValueRow("地图", labelOf(mapArray(), currentMapEngine()));
		settingItems[MAP_ROW].setTag(Integer.valueOf(MAP_ROW));
		settingItems[MAP_ROW].setOnClickListener(this);
		for (int i = 0; i < TOGGLE_TYPES.length; i++) {
			CheckBox box = addCheckRow(TOGGLE_TITLES[i], toggleKey(TOGGLE_TYPES[i]));
			((View) box.getParent()).setOnClickListener(new ToggleOptionClickListener(this, TOGGLE_TYPES[i], box));
		}
	}

	/** The preference key ToggleOptionClickListener flips for a type. */
	private static String toggleKey(int type) {
		switch (type) {
		case 3: return AppConstants.autoRecoKey;
		case 4: return AppConstants.automaticReplyKey;
		case 5: return AppConstants.wifiAutoKey;
		case 6: return AppConstants.netAutoKey;
		case 18: return AppConstants.bluetoothVoiceOpenKey;
		case 19: return AppConstants.headsetOffKey;
		case 20: return AppConstants.shakeOnKey;
		case 23: return AppConstants.saveMusicKey;
		default: return AppConstants.ringVibrateKey;
		}
	}

	private String labelOf(int arrayId, int index) {
		String[] labels = getResources().getStringArray(arrayId);
		return index >= 0 && index < labels.length ? labels[index] : "";
	}

	private static int mapArray() {
		return CallHandlerFactory.getHandler().isAvailable() ? R.array.map_engine_item : R.array.map_jinjia_engine_item;
	}

	/** The first row uploads the contacts; an option row opens its choice dialog. */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof Integer)) {
			waitDialog = ProgressDialog.show(this, null, getString(R.string.common_loading), true, false);
			new ServerRequestThread2(this).start();
			return;
		}
		int index = ((Integer) tag).intValue();
		if (index == MAP_ROW) {
			showOptionDialog(AppConstants.mapEngineKey, mapArray(), MAP_ROW, currentMapEngine());
		} else {
			showOptionDialog(OPTION_KEYS[index], OPTION_ARRAYS[index], index, prefs.getInt(OPTION_KEYS[index], 0));
		}
	}

	final void showOptionDialog(String key, int arrayId, int index, int current) {
		new AlertDialog.Builder(this).setSingleChoiceItems(arrayId, current,
				new SettingsOptionClickListener(this, current, key, index, arrayId))
				.setNegativeButton(R.string.common_cancel, new AdvanceCancelClickListener(this)).create().show();
	}

	@Override
	void startContactUpload() {
		contactsJson = ContactManager2.getInstance().buildContactsJson(1);
		contactCount = ContactManager2.getInstance().getContactCount();
		progressDialog = newProgressDialog(new AdvanceCancelClickListener(this), new AdvanceDismissListener(this));
		progressDialog.show();
		new ContactUploadThread2(this).start();
	}

	@Override
	void onUploadFinished() {
		showMessage(R.string.downloadok, new AdvanceDismissClickListener(this), false);
	}

	/** Shows the map app chosen now, for example after one was installed. */
	public final void refresh() {
		View[] views = getItemViews(settingItems[MAP_ROW]);
		if (views != null) {
			((TextView) views[1]).setText(labelOf(mapArray(), currentMapEngine()));
		}
	}

	public static SettingsAdvanceActivity getInstance() {
		return instance;
	}

	static View[] getItemViews(View row) {
		return findRowViews(row);
	}

	static int currentMapEngine() {
		return VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
				.getInt(AppConstants.mapEngineKey, 1);
	}

	static void setChecked(CheckBox box, int value) {
		box.setChecked(value == 1);
		DetailSettingsActivity.setCheckStyle(box, value);
	}

	/** The main screen registers here to redraw its rows when the text size changes. */
	static void setTextSizeListener(OnDoneListener listener) {
		textSizeListener = listener;
	}

	static void applyTextSize() {
		if (textSizeListener != null) {
			textSizeListener.onDone();
		}
	}

	/** Rebuilds a shown floating ball, so it takes the new size; its display mode is kept. */
	static void applyFloatIconSize() {
		if (!CommonUtil2.isFloatingEnabled()) {
			return;
		}
		Context app = VoiceApplication.getInstance();
		Intent intent = new Intent(app, FloatService.class);
		intent.putExtra("operating", "open_floated");
		intent.putExtra("action_value", app.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
				.getInt("only_desktop_display", 1));
		app.startService(intent);
	}
}
