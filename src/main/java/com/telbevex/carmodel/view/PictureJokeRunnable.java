package com.telbevex.carmodel.view;

/**
 * Posted to start the picture joke view layout on the thread that runs it.
 */
final class PictureJokeRunnable
  implements Runnable
{
  final VoiceSearchActivity activity;

  PictureJokeRunnable(VoiceSearchActivity paramVoiceSearchActivity)
  {
    this.activity = paramVoiceSearchActivity;
  }

  @Override
  public final void run()
  {
    this.activity.picture_jokeview_layout.start();
  }
}
