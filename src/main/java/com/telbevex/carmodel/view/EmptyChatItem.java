package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Placeholder chat item whose refresh does nothing.
 */
final class EmptyChatItem extends BaseItem
{
  final VoiceSearchActivity activity;

  EmptyChatItem(VoiceSearchActivity paramVoiceSearchActivity)
  {
    this.activity = paramVoiceSearchActivity;
  }
  
  @Override
  public final void refresh()
  {
  }
}
