/*
 * Blocks its thread for ten seconds, then posts the activity's dialog-dismiss runnable to the
 * activity handler. Running it on the UI thread would freeze the screen for that time.
 */
package com.telbevex.carmodel.view;

final class DismissDialogAfterDelay
  implements Runnable
{
  final VoiceSearchActivity activity;

  DismissDialogAfterDelay(VoiceSearchActivity paramVoiceSearchActivity)
  {
    this.activity = paramVoiceSearchActivity;
  }

  public final void run()
  {
    try
    {
      Thread.sleep(10000L);
    }
    catch (InterruptedException e)
    {
      // An interrupt ends the wait early, but the dismiss runnable is still posted.
      e.printStackTrace();
    }
    activity.mHandler.post(activity.r_dissDialog);
  }
}
