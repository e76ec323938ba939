package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Music entry in the chat. It has no refresh action.
 */
final class MusicChatItem extends BaseItem
{
  final TalkResponseRunnable owner;
  
  MusicChatItem(TalkResponseRunnable paramTalkResponseRunnable)
  {
    this.owner = paramTalkResponseRunnable;
  }

  /** Built by the activity itself for its music list; no talk reply owns it. */
  MusicChatItem(VoiceSearchActivity activity)
  {
    this.owner = null;
  }
  
  @Override
  public final void refresh() {}
}
