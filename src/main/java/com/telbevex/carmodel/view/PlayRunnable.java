package com.telbevex.carmodel.view;

/**
 * Posted to run the activity's update routine on the thread that owns the handler.
 */
final class PlayRunnable
  implements Runnable
{
  final SettingsOtherSpeakActivity activity;

  PlayRunnable(SettingsOtherSpeakActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    SettingsOtherSpeakActivity.showDownloadDialog(this.activity);
  }
}
