/*
 * Positive-button listener for the hourly time announcement voice pack prompt. It starts the
 * activity's downloadClock with the item id and the pending toggle value, stores the checkbox in
 * SettingsActivity's static checkBox field, then cancels the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

// 定义准点报时语音下载点击事件
final class DownloadConfirmListener implements
		DialogInterface.OnClickListener {

	/**
	 * Already-flipped 0/1 value from SettingItemClickListener, passed on to downloadClock, not
	 * saved here.
	 */
	private final int value;

	private final CheckBox checkBox;
	private final int itemId;
	final SettingItemClickListener outer;

	DownloadConfirmListener(SettingItemClickListener outer, int itemId, int value,
			CheckBox checkBox) {
		this.outer = outer;
		this.itemId = itemId;
		this.value = value;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.activity.downloadClock(this.itemId, this.value);
		SettingsActivity.checkBox = this.checkBox;
		dialog.cancel();
	}
}
