package com.telbevex.carmodel.view;

/**
 * Posted to release the record button, passing false to mikeRecPressed.
 */
final class MessagePrintRunnable
  implements Runnable
{
  final VoiceSearchActivity activity;

  MessagePrintRunnable(VoiceSearchActivity paramVoiceSearchActivity)
  {
    this.activity = paramVoiceSearchActivity;
  }

  @Override
  public final void run()
  {
    this.activity.mikeRecPressed(false);
  }
}
