/*
 * Lets SinceVoicePlayer report back to its service: finishing playback resets the service state to
 * 0, and aborting releases the service's media player.
 */
package com.telbevex.carmodel.tts;

public final class SincevoiceCallback implements TtsEngine
{
  final TextToSpeechServiceSincevoice service;

  public SincevoiceCallback(TextToSpeechServiceSincevoice aService)
  {
    this.service = aService;
  }

  public final void finishPlayback()
  {
    this.service.setServiceState(0);
  }

  public final void abort()
  {
    this.service.releaseMediaPlayer();
  }
}
