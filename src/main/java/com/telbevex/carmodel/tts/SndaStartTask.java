/*
 * Carries one start intent to TextToSpeechServiceSnda.speakFromIntent; onStart runs it on a new
 * thread so the intent is handled away from the thread that called onStart.
 */
package com.telbevex.carmodel.tts;

import android.content.Intent;

final class SndaStartTask
  implements Runnable
{
  final TextToSpeechServiceSnda service;
  private final Intent intent;

  SndaStartTask(TextToSpeechServiceSnda snda, Intent startIntent)
  {
    this.service = snda;
    this.intent = startIntent;
  }

  public final void run()
  {
    this.service.speakFromIntent(this.intent);
  }
}
