/*
 * Sets the activity's reply button text to the spoken text and then invalidates the button; it
 * runs once the activity's handler executes what SmsSpeechListener posted.
 */
package com.telbevex.carmodel.view;

final class SmsTextUpdateRunnable implements Runnable
{
    final SmsSpeechListener listener;
    
  private final String text;

  SmsTextUpdateRunnable(SmsSpeechListener listener, String text) {
    this.listener = listener;
    this.text = text;
  }

  public final void run()
  {
    this.listener.activity.replyButton.setText(text);
    this.listener.activity.replyButton.invalidate();
  }
  }
