/*
 * On OK in the wakeup dialog, stores the toggled value under both wakeup keys, updates the
 * checkbox image and closes the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.telbevex.carmodel.common.AppConstants;

final class WakeupConfirmListener implements DialogInterface.OnClickListener
{
	final DriverModeSwitchListener outer;
	private final int mode;
	private final CheckBox checkBox;

	WakeupConfirmListener(DriverModeSwitchListener parent,
			int mode, CheckBox checkBox) {
		outer = parent;
		this.mode = mode;
		this.checkBox = checkBox;
	}

	public final void onClick(DialogInterface dialog, int which) {
		outer.activity.editor.putInt(AppConstants.wakeupTypeKey, mode)
				.commit();
		outer.activity.editor.putInt(AppConstants.driveWakeupTypeKey,
				mode).commit();

		// Wakeup itself is started or stopped by the switch listener, not here.
		outer.activity.setCheckDrawable(checkBox, mode);        
		dialog.cancel();
	}

}
