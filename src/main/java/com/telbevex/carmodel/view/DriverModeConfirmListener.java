/*
 * Handles OK in the dialog that appears when call hands-off is turned on while a drive wakeup type
 * is non-zero. It stores the value under both hands-off keys, resets the wakeup row to 0, updates
 * the checkbox and stops wakeup, so the two settings are not left on together.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

final class DriverModeConfirmListener implements DialogInterface.OnClickListener
{
	/**
	 * The value written to both hands-off keys and passed to setCheckDrawable.
	 */
	private final int mode;
	private final CheckBox checkBox;
	final DriverModeSwitchListener outer;

	DriverModeConfirmListener(DriverModeSwitchListener paramCallHandsoff, int paramInt, CheckBox paramCheckBox)
	{
		this.outer = paramCallHandsoff;
		this.mode = paramInt;
		this.checkBox = paramCheckBox;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.outer.activity.editor.putInt(AppConstants.callHandsoffKey, this.mode).commit();
		this.outer.activity.editor.putInt(AppConstants.driveCallHandsoffKey, this.mode).commit();
		// Resets row 1, which carries the two wakeup keys, to 0 before stopWakeup below.
		DriverModeActivity.applyItemState(this.outer.activity, this.outer.activity.itemRows[1], AppConstants.wakeupTypeKey, AppConstants.driveWakeupTypeKey, 0);
		this.outer.activity.setCheckDrawable(this.checkBox, this.mode);
		VoiceApplication.getInstance().stopWakeup();
		paramDialogInterface.cancel();
	}
}
