package com.telbevex.carmodel.view;

/**
 * Posted after more jokes arrived: the layout shows the first page of the new batch.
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
    this.activity.picture_jokeview_layout.showNextPage();
  }
}
