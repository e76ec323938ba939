package com.telbevex.carmodel.tts;

import android.media.MediaPlayer;
import android.util.Log;

final class SincevoiceErrorListener
  implements MediaPlayer.OnErrorListener
{
  final TextToSpeechServiceSincevoice service;

  SincevoiceErrorListener(TextToSpeechServiceSincevoice sincevoice)
  {
    this.service = sincevoice;
  }

  /**
   * Returning false lets MediaPlayer also call onCompletion, so a failed play still counts toward
   * the total; the completion listener releases the player.
   */
  public final boolean onError(MediaPlayer aMediaPlayer, int what, int extra)
  {
	  Log.d("TextToSpeechServiceSincevoice", "playFileByName is OnError");	    			
	  return false;
  }
}
