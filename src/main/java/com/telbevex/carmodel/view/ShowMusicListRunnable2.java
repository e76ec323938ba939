/*
 * Posted by MusicSearchResponseHandler 1000 ms after tracks are parsed. It asks the activity to
 * show the music list view with argument 0.
 */
package com.telbevex.carmodel.view;

final class ShowMusicListRunnable2
  implements Runnable
{
  final MusicSearchResponseHandler owner;

  ShowMusicListRunnable2(MusicSearchResponseHandler paramMusicSearchResponseHandler)
  {
    this.owner = paramMusicSearchResponseHandler;
  }

  public final void run()
  {
    owner.activity.showMusicListView(0);
  }
}
