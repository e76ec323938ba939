/*
 * Moves a TextToSpeechServiceNet play list forward: when a MediaPlayer finishes, this listener
 * releases it and asks the service to play the entry after its stored index, passing the list,
 * total count and mode along unchanged.
 */
package com.telbevex.carmodel.tts;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.List;

final class NetPlaybackCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final TextToSpeechServiceNet service;
  private final int index;
  private final List playList;
  private final int playMode;
  private final int count;

  NetPlaybackCompletionListener(TextToSpeechServiceNet netService, List list, int startIndex, int total, int mode)
  {
    this.service = netService;
    this.playList = list;
    this.index = startIndex;
    this.count = total;
    this.playMode = mode;
  }
  
  public final void onCompletion(MediaPlayer aMediaPlayer)
  {	  
	  Log.d("TextToSpeechServiceNet", "playFileByName is onCompletion");	    	
	  TextToSpeechServiceNet.releasePlayer(aMediaPlayer);
	  // Example: after the item at index 0 ends, playFileSequence is called with index 1.
	  this.service.playFileSequence(this.playList, this.index + 1, this.count, this.playMode);
  }
}
