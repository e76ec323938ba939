package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

/**
 * Advances the import progress dialog one step per message 0 and finishes once it reaches
 * maxProgress.
 */
final class DownloadHandler extends Handler
{
  final SettingsOtherSpeakActivity activity;

  DownloadHandler(SettingsOtherSpeakActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.activity.downloadDialog.incrementProgressBy(1);
      if (this.activity.downloadDialog.getProgress() >= this.activity.maxProgress)
      {
        this.activity.downloadDialog.dismiss();
        // A maxProgress of zero or less means nothing was counted or the dialog was dismissed, so
        // the follow-up step is skipped.
        if (this.activity.maxProgress > 0)
          SettingsOtherSpeakActivity.showNotWifiAlert(this.activity);
      }
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
