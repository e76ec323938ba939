/*
 * Closes the wakeup confirmation dialog without storing anything, so both wakeup keys and the
 * checkbox keep their values.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class WakeupCancelListener
  implements DialogInterface.OnClickListener
{
	final DriverModeSwitchListener outer;
	WakeupCancelListener(DriverModeSwitchListener parent) {
	    outer = parent;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	    paramDialogInterface.cancel();
	}
}
