package com.telbevex.carmodel.tts;

import android.media.MediaPlayer;
import android.util.Log;

final class NetPlaybackErrorListener
  implements MediaPlayer.OnErrorListener
{
  final TextToSpeechServiceNet service;

  NetPlaybackErrorListener(TextToSpeechServiceNet netService)
  {
    this.service = netService;
  }

  /**
   * Returning false lets MediaPlayer also call the completion listener, which may move on to the
   * next item; it releases the player.
   */
  public final boolean onError(MediaPlayer aMediaPlayer, int what, int extra)
  {
	  Log.d("TextToSpeechServiceNet", "playFileByName is OnError");	    			
	  return false;
  }
}
