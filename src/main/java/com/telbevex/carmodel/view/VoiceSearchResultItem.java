/*
 * Carries a result's id to textToSpeech for VoiceSearchHandler; refresh does nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class VoiceSearchResultItem
  extends BaseItem
{
 final VoiceSearchHandler outersearchHandler;
  
  VoiceSearchResultItem(VoiceSearchHandler handler) {
	  super();
	  outersearchHandler = handler;
  }

  @Override
  public final void refresh()
  {
  }
}
