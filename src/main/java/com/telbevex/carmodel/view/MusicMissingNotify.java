/*
 * Posted by MusicSearchResponseHandler after show_delay when the reply has no usable "more_music"
 * value. It adds the given message to chat as a spoken local notice.
 */
package com.telbevex.carmodel.view;

final class MusicMissingNotify
  implements Runnable
{
  final MusicSearchResponseHandler owner;
  private final String msg;

  MusicMissingNotify(MusicSearchResponseHandler paramMusicSearchResponseHandler, String paramString)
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
