/*
 * Click handler for a checkbox-style settings item. When classifyType is 0 it maps itemId to a
 * preference key, flips the stored 0/1 value, saves it, updates the checkbox icon and refreshes
 * the item. Item 6 is handed whole to handleWakeup. Item 54 first checks for its voice pack
 * directory on external storage and offers a download dialog, or a network toast, when it is
 * missing. Any other item id or classifyType leaves the key empty, so the click does nothing.
 */
package com.telbevex.carmodel.view;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;
import com.telbevex.carmodel.util.NetworkUtil2;

import java.io.File;

final class SettingItemClickListener implements
		android.view.View.OnClickListener {
	private final int itemId;
	private final CheckBox checkBox;
	final SettingsActivity activity;
	SettingItemClickListener(SettingsActivity activity,int itemId, CheckBox checkBox) {
		this.activity = activity;
		this.itemId = itemId;
		this.checkBox = checkBox;
	}

	public void onClick(View paramView) {
		String checkBoxKey = "";
		// Keys are resolved only for classifyType 0; other types keep the empty key and return
		// below.
		if (this.activity.classifyType == 0) {
			if (this.itemId == 7) {
				checkBoxKey = AppConstants.shakeKey;
			}
			if (this.itemId == 18) {
				checkBoxKey = "open_floating";
			}
			if (this.itemId == 6) {
				// Wake-up has its own confirm flow, so it returns before the generic toggle.
				checkBoxKey = AppConstants.wakeupTypeKey;
				activity.handleWakeup(checkBox);
				return;
			}
			if (this.itemId == 51) {
				checkBoxKey = "UPLOADD_LOG_SWITCH";
			}
			if (this.itemId == 2) {
				checkBoxKey = AppConstants.voiceTipOpenKey;
				SettingsActivity.getCheckBoxPopRemindKey();
			}
			if (this.itemId == 52) {
				checkBoxKey = AppConstants.realVoiceKey;
			}
			if (this.itemId == 9) // 耳机
				checkBoxKey = AppConstants.headsetKey;
			if (this.itemId == 54) {
				checkBoxKey = AppConstants.integralPointTimeKey;
			}
			if (this.itemId == 65) {
				checkBoxKey = AppConstants.saveMusicKey;
			}
			if (this.itemId == 66) {
				checkBoxKey = AppConstants.saveRouteKey;
			}

		}

		if ((checkBoxKey == null) || (checkBoxKey.length() == 0)) {
			return;
		}

		// Flips 0/1: a stored 0, or no value, gives 1, and a stored 1 gives 0.
		int toggleValue = 1 - this.activity.prefs.getInt(checkBoxKey, 0);
		if (checkBoxKey.equals(AppConstants.integralPointTimeKey)) {
			// 准点报时语音包目录不存在时需先下载
			String str3 = Environment.getExternalStorageDirectory().getPath() + "/TelbeVex/NowTime/";
			// With no directory the value is not saved here; DownloadConfirmListener passes it to
			// downloadClock instead.
			if (!new File(str3).exists()) {
				// Offline, only a toast is shown and the setting stays as it was.
				if (NetworkUtil2.isWifiOrAnyConnected(this.activity)) {
					AlertBuilder localBuilder = new AlertBuilder(this.activity);
					localBuilder
							.setMessage(R.string.down_amrwb_prompt_message);
					localBuilder.setTitle("需要下载准点报时语音包，是否下载？");
					
					localBuilder.setPositiveButton(R.string.download_btn,
							new DownloadConfirmListener(this, itemId, toggleValue, checkBox));
					localBuilder.setNegativeButton(R.string.cancel_btn,
							new DownloadCancelListener(this));

					ThemedDialog localDialog = localBuilder.create();
					// Touching outside does not close the prompt, so it is dismissed only through
					// its two buttons.
					localDialog.setCanceledOnTouchOutside(false);
					localDialog.show();
					return;
				}
				Toast.makeText(this.activity, "网络连接失败，请检查网络！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// With the pack already present the value is saved and shown, but refreshSettingItem
			// and handleLogSwitch are skipped.
			activity.prefsEditor.putInt(checkBoxKey, toggleValue).commit();
			SettingsActivity.setCheckBoxIcon(this.checkBox, toggleValue);
			return;
		
		}
		activity.prefsEditor.putInt(checkBoxKey, toggleValue).commit();
		SettingsActivity.setCheckBoxIcon(this.checkBox, toggleValue);
		activity.refreshSettingItem(this.itemId);
		// Every other mapped toggle reaches handleLogSwitch with its item id and new value.
		activity.handleLogSwitch(this.itemId, toggleValue);
	}
}
