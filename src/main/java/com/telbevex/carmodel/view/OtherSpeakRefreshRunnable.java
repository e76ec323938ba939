/*
 * Runnable that shows the activity's default alert through its static helper, ready to be posted
 * to a handler.
 */
package com.telbevex.carmodel.view;

final class OtherSpeakRefreshRunnable
  implements Runnable
{
  final SettingsOtherSpeakActivity activity;

  OtherSpeakRefreshRunnable(SettingsOtherSpeakActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    int messageId = this.activity.defaultMessageId;
    SettingsOtherSpeakActivity.showDefaultAlert(this.activity);
  }
}
