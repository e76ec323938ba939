/*
 * Posted by MusicSearchResponseHandler after show_delay when the parsed tracks give no list item
 * with children. It adds the given message to chat as a spoken local notice.
 */
package com.telbevex.carmodel.view;

final class MusicLoadFailNotify
  implements Runnable
{
  final MusicSearchResponseHandler owner;
  private final String msg;

  MusicLoadFailNotify(MusicSearchResponseHandler paramMusicSearchResponseHandler, String paramString)
  {
    this.owner = paramMusicSearchResponseHandler;
    this.msg = paramString;
  }

  public final void run()
  {
    VoiceSearchActivity voiceSearchActivity = owner.activity;
    String str = msg;
    voiceSearchActivity.addChatItemVoiceNotify("local", str) ;
  }
}
