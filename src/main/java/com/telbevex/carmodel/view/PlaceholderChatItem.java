package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Placeholder chat item whose refresh does nothing.
 */
final class PlaceholderChatItem extends BaseItem
{
  final VoiceSearchActivity activity;

  PlaceholderChatItem(VoiceSearchActivity paramVoiceSearchActivity)
  {
    this.activity = paramVoiceSearchActivity;
  }
  
  @Override
  public final void refresh()
  {
  }
}
