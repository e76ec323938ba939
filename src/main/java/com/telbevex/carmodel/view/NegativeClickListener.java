package com.telbevex.carmodel.view;

import android.content.DialogInterface;

/**
 * Closes the dialog without any other effect.
 */
final class NegativeClickListener
  implements DialogInterface.OnClickListener
{
  final SettingsOtherSpeakActivity activity;

  NegativeClickListener(SettingsOtherSpeakActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
