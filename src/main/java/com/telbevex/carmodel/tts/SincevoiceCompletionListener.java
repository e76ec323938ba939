/*
 * Chains repeated plays of one audio file: when a play ends, the player is released and
 * TextToSpeechServiceSincevoice.playFile is called with the next index and the same total, and
 * playFile ends the chain once the index reaches that total.
 */
package com.telbevex.carmodel.tts;

import android.media.MediaPlayer;
import android.util.Log;

final class SincevoiceCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final TextToSpeechServiceSincevoice sincevoice;
  private final String fileName;
  private final int total;
  private final int index;

  SincevoiceCompletionListener(TextToSpeechServiceSincevoice service, String aId, int count, int max)
  {
    this.sincevoice = service;
    this.fileName = aId;
    this.index = count;
    this.total = max;
  }
  
  public final void onCompletion(MediaPlayer aMediaPlayer)
  {	  
	  Log.d("TextToSpeechServiceSincevoice", "playFileByName is onCompletion");	    	
	  TextToSpeechServiceSincevoice.releasePlayer(aMediaPlayer);
	  // Example: with total 3, the play at index 2 ends, and the call with index 3 stops playback
	  // instead of playing again.
	  TextToSpeechServiceSincevoice.playFile(this.sincevoice, this.fileName, this.index + 1, this.total);
  }
}
