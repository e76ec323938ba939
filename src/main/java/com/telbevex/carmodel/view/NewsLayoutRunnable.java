package com.telbevex.carmodel.view;

/**
 * Posted to start the news playback layout on the thread that runs it.
 */
final class NewsLayoutRunnable
  implements Runnable
{
  final VoiceSearchActivity activity;

  NewsLayoutRunnable(VoiceSearchActivity paramVoiceSearchActivity)
  {
    this.activity = paramVoiceSearchActivity;
  }

  @Override
  public final void run()
  {
    this.activity.play_news_layout.start();
  }
}
