package com.telbevex.carmodel.view;

/**
 * Posted after more news arrived: the layout moves on to the next page and reads it.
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
    this.activity.play_news_layout.showNextPage();
  }
}
