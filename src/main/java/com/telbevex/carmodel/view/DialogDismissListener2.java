/*
 * Dismiss listener that resets the activity's maxProgress to -1 whenever the dialog closes,
 * whether it was dismissed or cancelled.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class DialogDismissListener2
  implements DialogInterface.OnDismissListener
{
  final SettingsOtherSpeakActivity activity;

  DialogDismissListener2(SettingsOtherSpeakActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    this.activity.maxProgress = -1;
  }
}
