/*
 * Closes the hands-off confirmation dialog without writing either hands-off key, so the setting
 * and its checkbox stay unchanged.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class DriverModeCancelListener
  implements DialogInterface.OnClickListener
{
  final DriverModeSwitchListener outer;
  DriverModeCancelListener(DriverModeSwitchListener callHandsoff)
  {
    this.outer = callHandsoff;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
