/*
 * Posts each spoken text to the activity's handler as an SmsTextUpdateRunnable, so the reply
 * button changes on that handler's thread rather than in the callback.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.tts.SpeakCallback;

final class SmsSpeechListener implements SpeakCallback
  {
    final SmsDialogActivity activity;
    
    SmsSpeechListener(SmsDialogActivity activity) {
      this.activity = activity;
    }

    public final void onSpeak(final String text)
    {
      this.activity.handler.post(new SmsTextUpdateRunnable(this, text));
    }
  }
