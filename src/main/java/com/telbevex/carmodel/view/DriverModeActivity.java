/*
 * Driver mode settings screen with seven rows keyed 1-7, each with a title, optional info text and
 * a checkbox. A checkbox shows its stored drive-mode value only while driveModeKey is 1.
 * applySetting writes the mode, seeds any missing drive-mode values, copies them onto the live
 * keys (wakeupTypeKey, voiceCallOpenKey and the like), sets wakeup, and starts the driver-mode
 * notification and LocationService. restoreDefaults copies the saved setting* values back onto
 * those live keys and stops wakeup as configured, the notification and the service. All access
 * goes through one SharedPreferences file and an editor made in onCreate, and a Bluetooth ACL
 * receiver is registered there and released in onDestroy.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.LocationService;
import com.telbevex.carmodel.util.NotificationHelper;
import com.britezo.VoiceApplication;

public class DriverModeActivity extends Activity {
	/**
	 * Row keys in row order: itemRows[i] holds the row for itemKeys[i], and the key selects both
	 * the labels and which stored value drives the checkbox.
	 */
	private static final int[] itemKeys = { 1,
			2, 3,
			4, 5,
			6, 7 };

	/**
	 * Set to the current activity in onCreate; onDestroy does not clear it.
	 */
	private static DriverModeActivity instance;

	SharedPreferences.Editor editor;

	private TextView titleView;

	private BackClickListener clickListener;

	/**
	 * Finds key j in itemKeys and returns its title and optional info resources, with flag ending
	 * the scan at the first match. A key not in itemKeys returns null, and callers then skip that
	 * row. Keys 5-7 have only a title, so callers hide their info view.
	 */
	private static int[] getItemLabels(int j) {
		boolean flag = false;
		int labels[] = null;
		int k = itemKeys.length;
		for (int i = 0; i < k && !flag; i++)
			if (j == itemKeys[i])
				switch (itemKeys[i]) {
				case 1:
					labels = (new int[] { R.string.drive_wait_wakeup,
							R.string.drive_wait_wakeup_info });
					flag = true;
					break;

				case 2:
					labels = (new int[] { R.string.title_wakeup_basic,
							R.string.title_wakeup_info });
					flag = true;
					break;

				case 3:
					labels = (new int[] { R.string.drive_call,
							R.string.drive_call_info });
					flag = true;
					break;

				case 4:
					labels = (new int[] { R.string.drive_sms, R.string.sms_open_info });
					flag = true;
					break;

				case 5:
					labels = (new int[] { R.string.drive_confirm });
					flag = true;
					break;

				case 6:
					labels = (new int[] { R.string.drive_call_handoff });
					flag = true;
					break;

				case 7:
					labels = (new int[] { R.string.drive_outcall_handoff });
					flag = true;
					break;

				default:
					flag = true;
					break;
				}

		return labels;
	}

	/**
	 * Returns title, info and checkbox views in a fixed order that callers cast by index; a null
	 * row gives null, and the row is skipped.
	 */
	private static View[] getItemViews(View view) {
		if (view == null) {
			return null;
		} else {
			return (new View[] { view.findViewById(R.id.dr_item_title),
					view.findViewById(R.id.dr_item_info),
					view.findViewById(R.id.dr_item_flag) });
		}
	}

	/**
	 * Works out the checkbox look for key i. Key 1 mirrors driveModeKey itself, key 2 counts as on
	 * only when driveWakeupTypeKey is exactly 1, and keys 3-7 read their drive-mode key with a
	 * default of 0. When drive mode is not 1, every row is shown unchecked whatever it stores:
	 * driveVoiceCallOpenKey 1 with driveModeKey 0 shows key 3 unchecked.
	 */
	private void restoreCheckState(CheckBox checkbox, int i) {
		if (checkbox == null) {
			return;
		} else {
			int j = preferences.getInt(AppConstants.driveModeKey, 0);
			int k = 0;
			if (i == 1)
				k = j;
			if (i == 2) {
				k = preferences.getInt(AppConstants.driveWakeupTypeKey, 0);
				if (k != 1)
					k = 0;
			}
			if (i == 3)
				k = preferences.getInt(AppConstants.driveVoiceCallOpenKey, 0);
			if (i == 4)
				k = preferences.getInt(AppConstants.driveVoiceSmsOpenKey, 0);
			if (i == 5)
				k = preferences.getInt(AppConstants.driveCallConfirmKey, 0);
			if (i == 6)
				k = preferences.getInt(AppConstants.driveCallHandsoffKey, 0);
			if (i == 7)
				k = preferences.getInt(AppConstants.driveOutcallHandsoffKey, 0);
			if (j == 1)
				setCheckDrawable(checkbox, k);
			else
				setCheckDrawable(checkbox, 0);
			return;
		}
	}

	/**
	 * Null until onCreate fills it; refreshItems and restoreDefaults index it directly, so
	 * onCreate must have run before them.
	 */
	LinearLayout itemRows[] = (LinearLayout[]) null;

	SharedPreferences preferences = null;

	private ImageView backButton = null;

	private Context context = null;
	/**
	 * Registered twice in onCreate, for connect and disconnect. The single unregisterReceiver in
	 * onDestroy removes both registrations.
	 */
	private BluetoothConnectionReceiver bluetoothReceiver = null;

	/**
	 * Kept from applySetting so restoreDefaults can stop the same service; restoreDefaults builds
	 * a new one when it is null.
	 */
	private Intent locationIntent;

	/**
	 * Redraws texts and checkbox looks from the stored values without attaching new listeners;
	 * applySetting calls it after its writes.
	 */
	final void refreshItems() {
		for (int i = 0; i < itemKeys.length; i++) {
			int labels[] = getItemLabels(itemKeys[i]);
			View views[] = getItemViews(itemRows[i]);
			if (views != null && labels != null && labels.length == 2) {
				((TextView) views[0]).setText(labels[0]);
				restoreCheckState((CheckBox) views[2], itemKeys[i]);
				if (labels[1] == R.string.title_wakeup_info) {
					// The info text replaces a fixed placeholder phrase in title_wakeup_info with
					// the chosen entry of new_wakeup_words_setting_items. WAKEUP_WORDS_SELECTOR
					// defaults to 2 and must be a valid index into that array.
					int selector = preferences.getInt("WAKEUP_WORDS_SELECTOR",
							2);
					String info = getResources().getString(
							R.string.title_wakeup_info).replace(
							"快说助手",
							getResources().getStringArray(
									R.array.new_wakeup_words_setting_items)[selector]);
					((TextView) views[1]).setText(info);
				} else {
					((TextView) views[1]).setText(labels[1]);
				}
			}
			if (views != null && labels != null && labels.length == 1) {
				((TextView) views[0]).setText(labels[0]);
				((TextView) views[1]).setVisibility(View.GONE);
				restoreCheckState((CheckBox) views[2], itemKeys[i]);
			}
		}

		return;
	}

	// 将状态同时保存到两个键并更新该项的勾选图标
	static void applyItemState(DriverModeActivity activity, View view,
			String key, String linkedKey, int state) {
		// With a null view nothing is stored; each of the two writes is committed on its own
		// before the checkbox is repainted.
		if (view != null) {
			activity.editor.putInt(key, state).commit();
			activity.editor.putInt(linkedKey, state).commit();
			setCheckDrawable((CheckBox) view.findViewById(R.id.dr_item_flag),
					state);
		}
	}

	/**
	 * Uses the same state rules as restoreCheckState, then attaches a DriverModeSwitchListener
	 * carrying the key and checkbox; onCreate calls it once per row.
	 */
	private void bindCheckBox(CheckBox checkbox, int i) {
		if (checkbox == null) {
			return;
		} else {
			int j = preferences.getInt(AppConstants.driveModeKey, 0);
			int k = 0;
			if (i == 1)
				k = j;
			if (i == 2) {
				k = preferences.getInt(AppConstants.driveWakeupTypeKey, 0);
				if (k != 1)
					k = 0;
			}
			if (i == 3)
				k = preferences.getInt(AppConstants.driveVoiceCallOpenKey, 0);
			if (i == 4)
				k = preferences.getInt(AppConstants.driveVoiceSmsOpenKey, 0);
			if (i == 5)
				k = preferences.getInt(AppConstants.driveCallConfirmKey, 0);
			if (i == 6)
				k = preferences.getInt(AppConstants.driveCallHandsoffKey, 0);
			if (i == 7)
				k = preferences.getInt(AppConstants.driveOutcallHandsoffKey, 0);
			if (j == 1)
				setCheckDrawable(checkbox, k);
			else
				setCheckDrawable(checkbox, 0);
			checkbox.setOnClickListener(new DriverModeSwitchListener(this, i,
					checkbox));
			return;
		}
	}

	/**
	 * Only 0 and 1 change the drawable: 0 gives the plain checkbox and 1 the selected one. Any
	 * other value, or a null checkbox, leaves it as it is.
	 */
	static void setCheckDrawable(CheckBox checkbox, int i) {
		if (checkbox == null) {
			return;
		} else {
			if (i != 0 && i != 1)
				return;
			if (i == 0)
				checkbox.setButtonDrawable(R.drawable.checkbox);
			else
				checkbox.setButtonDrawable(R.drawable.checkbox_selected);
			return;
		}
	}

	// 运用设置
	public final void applySetting(String s, int driveMode) {
		// In the reads below, the -1 default marks a drive-mode value that was never stored. Each
		// such value is seeded with its default (wakeup 0, voice call 1, voice SMS 1, call confirm
		// 0, both handsfree flags 0) before it is copied onto its live key.
		editor.putInt(s, driveMode).commit();
		// 驾驶模式唤醒方式
		int wakeupType = preferences.getInt(AppConstants.driveWakeupTypeKey, -1);
		if (wakeupType == -1) {
			editor.putInt(AppConstants.driveWakeupTypeKey, 0).commit();
			wakeupType = 0;
		}
		// 保存当前唤醒方式为驾驶模式唤醒方式
		editor.putInt(AppConstants.wakeupTypeKey, wakeupType).commit();
		// 驾驶模式语音接打电话
		int driveVoiceCallOpen = preferences.getInt(AppConstants.driveVoiceCallOpenKey, -1);
		if (driveVoiceCallOpen == -1) {
			editor.putInt(AppConstants.driveVoiceCallOpenKey, 1).commit();
			driveVoiceCallOpen = 1;
		}
		// 保存当前语音接打电话状态为驾驶模式语音接打电话状态
		editor.putInt(AppConstants.voiceCallOpenKey, driveVoiceCallOpen)
				.commit();
		// 语音收发短信状态
		int driveVoiceSmsOpen = preferences.getInt(
				AppConstants.driveVoiceSmsOpenKey, -1);
		if (driveVoiceSmsOpen == -1) {
			editor.putInt(AppConstants.driveVoiceSmsOpenKey, 1).commit();
			driveVoiceSmsOpen = 1;
		}
		// 保存当前语音收发短信状态为驾驶语音收发短信状态
		editor.putInt(AppConstants.voiceSmsOpenKey, driveVoiceSmsOpen).commit();
		// 保存驾驶模式接听电话提示状态
		int driveCallConfirm = preferences.getInt(
				AppConstants.driveCallConfirmKey, -1);
		if (driveCallConfirm == -1) {
			editor.putInt(AppConstants.driveCallConfirmKey, 0).commit();
			driveCallConfirm = 0;
		}
		// 保存当前接听电话提示状态为驾驶语音提示状态
		editor.putInt(AppConstants.callConfirmKey, driveCallConfirm).commit();
		// 保存驾驶模式免提接电话当前状态
		int driveCallHandsoff = preferences.getInt(
				AppConstants.driveCallHandsoffKey, -1);
		if (driveCallHandsoff == -1) {
			editor.putInt(AppConstants.driveCallHandsoffKey, 0).commit();
			driveCallHandsoff = 0;
		}
		// 保存当前手机免提状态为模式下的手机免提状态
		editor.putInt(AppConstants.callHandsoffKey, driveCallHandsoff).commit();
		// 保存驾驶模式免打电话当前状态
		int driveOutcallHandsoff = preferences.getInt(
				AppConstants.driveOutcallHandsoffKey, -1);
		if (driveOutcallHandsoff == -1) {
			editor.putInt(AppConstants.driveOutcallHandsoffKey, 0).commit();
			driveOutcallHandsoff = 0;
		}
		// 保存当前外呼免提状态为驾驶模式下的外呼免提状态
		editor.putInt(AppConstants.outcallHandsoffKey, driveOutcallHandsoff)
				.commit();

		// Wakeup starts when the drive-mode wakeup type is 1. Otherwise wakeupTypeKey is
		// overwritten again with settingWakeupTypeKey (default 0), and that value decides between
		// starting and stopping.
		if (wakeupType == 1) {
			VoiceApplication.getInstance().startWakeup();
		} else {
			wakeupType = preferences.getInt(AppConstants.settingWakeupTypeKey,
					0);
			editor.putInt(AppConstants.wakeupTypeKey, wakeupType).commit();
			if (1 == wakeupType) {
				VoiceApplication.getInstance().startWakeup();
			} else {
				VoiceApplication.getInstance().stopWakeup();
			}
		}

		// With drive-mode voice calls on, voiceCallCountKey becomes the last index of
		// sms_format_num, for example 3 for four entries; an empty array leaves it unchanged. This
		// write goes through a fresh editor from preferences.
		if (1 == driveVoiceCallOpen) {
			int j = getResources().getStringArray(R.array.sms_format_num).length;
			if (j > 0) {
				int k = j - 1;
				if (k < j) {
					preferences.edit().putInt(AppConstants.voiceCallCountKey, k)
							.commit();
				}
			}
		}
		// Rows are redrawn after all the writes so they show the seeded values; the notification
		// and LocationService start last.
		refreshItems();
		NotificationHelper.getInstance().showDriverModeNotification(context);
		locationIntent = new Intent(this, LocationService.class);
		startService(locationIntent);
	}

	// 恢复默认
	public final void restoreDefaults(String s, int drivemode) {

		// 保存当前模式
		editor.putInt(s, drivemode).commit();

		// 恢复接听电话提示
		editor.putInt(
				AppConstants.callConfirmKey,
				preferences.getInt(AppConstants.settingCallConfirmKey,
						0)).commit();
		// 恢复语音接打电话
		editor.putInt(
				AppConstants.voiceCallOpenKey,
				preferences.getInt(AppConstants.settingVoiceCallOpenKey,
						0)).commit();
		// 恢复语音收发短信
		editor.putInt(
				AppConstants.voiceSmsOpenKey,
				preferences.getInt(AppConstants.settingVoiceSmsOpenKey,
						0)).commit();
		// 恢复语音唤醒
		editor.putInt(
				AppConstants.wakeupTypeKey,
				preferences.getInt(AppConstants.settingWakeupTypeKey,
						0)).commit();
		// 恢复手机免提打电话
		editor.putInt(
				AppConstants.callHandsoffKey,
				preferences.getInt(AppConstants.settingCallHandsoffKey,
						0)).commit();
		// 恢复外呼免提打电话
		editor.putInt(
				AppConstants.outcallHandsoffKey,
				preferences.getInt(AppConstants.settingOutcallHandsoffKey,
						0)).commit();

		// Every checkbox is painted with drivemode itself rather than each row's stored value, so
		// 0 shows all rows unchecked; a value other than 0 or 1 leaves them unchanged.
		for (int i = 0; i < itemKeys.length; i++) {
			View views[] = getItemViews(itemRows[i]);
			if (views != null)
				setCheckDrawable((CheckBox) views[2], drivemode);
		}

		// Wakeup follows settingWakeupTypeKey, the same value just copied to wakeupTypeKey.
		if (1 == preferences.getInt(AppConstants.settingWakeupTypeKey, 0))
			VoiceApplication.getInstance().startWakeup();
		else
			VoiceApplication.getInstance().stopWakeup();
		NotificationHelper.getInstance().cancelNotification(6);
		// stopService matches by component, so a fresh intent for LocationService stops it even
		// when this instance never started it.
		if (locationIntent != null)
			stopService(locationIntent);
		else {
			locationIntent = new Intent(this, LocationService.class);
			stopService(locationIntent);
		}
		return;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// preferences and editor are created first because bindCheckBox and every later method
		// read or write through them.
		preferences = getSharedPreferences(AppConstants.settingsKey, 0);
		editor = preferences.edit();

		instance = this;
		context = this;
		setContentView(R.layout.driver_mode);
		itemRows = new LinearLayout[itemKeys.length];
		itemRows[0] = (LinearLayout) findViewById(R.id.dr_mode_item_1);
		itemRows[1] = (LinearLayout) findViewById(R.id.dr_mode_item_2);
		itemRows[2] = (LinearLayout) findViewById(R.id.dr_mode_item_3);
		itemRows[3] = (LinearLayout) findViewById(R.id.dr_mode_item_4);
		itemRows[4] = (LinearLayout) findViewById(R.id.dr_mode_item_5);
		itemRows[5] = (LinearLayout) findViewById(R.id.dr_mode_item_6);
		itemRows[6] = (LinearLayout) findViewById(R.id.dr_mode_item_7);

		// Sets up the same texts as refreshItems, but bindCheckBox also attaches each checkbox's
		// click listener.
		for (int i = 0; i < itemKeys.length; i++) {
			int labels[] = getItemLabels(itemKeys[i]);
			View views[] = getItemViews(itemRows[i]);
			if (views != null && labels != null && labels.length == 2) {
				((TextView) views[0]).setText(labels[0]);
				if (labels[1] == R.string.title_wakeup_info) {
					int selector = preferences.getInt("WAKEUP_WORDS_SELECTOR",
							2);
					String info = getResources().getString(
							R.string.title_wakeup_info).replace(
							"快说助手",
							getResources().getStringArray(
									R.array.new_wakeup_words_setting_items)[selector]);
					((TextView) views[1]).setText(info);
				} else {
					((TextView) views[1]).setText(labels[1]);
				}
				bindCheckBox((CheckBox) views[2], itemKeys[i]);
			}
			if (views != null && labels != null && labels.length == 1) {
				((TextView) views[0]).setText(labels[0]);
				((TextView) views[1]).setVisibility(View.GONE);
				bindCheckBox((CheckBox) views[2], itemKeys[i]);
			}
		}

		backButton = (ImageView) findViewById(R.id.backImage);
		backButton.setVisibility(View.VISIBLE);
		clickListener = new BackClickListener(this);
		backButton.setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.title_driver);

		// Listens for Bluetooth ACL connect and disconnect broadcasts while the activity lives;
		// both filters share one receiver.
		IntentFilter bluetooth_connected = new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED");
		IntentFilter bluetooth_disconnected = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED");
		bluetoothReceiver = new BluetoothConnectionReceiver(this, (byte) 0);
		bluetooth_connected.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		bluetooth_disconnected.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		registerReceiver(bluetoothReceiver, bluetooth_connected);
		registerReceiver(bluetoothReceiver, bluetooth_disconnected);

		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null check and reset stop a second call from unregistering again, which the platform
		// rejects with an exception.
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);
			bluetoothReceiver = null;
		}
	}

}
