/*
 * Carries joke or news text to textToSpeech for VoiceSearchHandler; refresh does nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class VoiceSearchJokeItem
  extends BaseItem
{
  final VoiceSearchHandler outersearchHandler;
  VoiceSearchJokeItem(VoiceSearchHandler handler)
  {
	super();
    outersearchHandler = handler;
  }
  
  @Override
  public final void refresh()
  {
  }
}
