/*
 * Talk reply chat item. Its refresh removes the item from the activity's adapter and then sends
 * its id again as a text command.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

final class TalkChatItem2 extends BaseItem
{
  final TalkResponseRunnable owner;
  
  TalkChatItem2(TalkResponseRunnable paramTalkResponseRunnable)
  {
    this.owner = paramTalkResponseRunnable;
  }
  
  @Override
  public final void refresh()
  {
    removeFromAdapter(this.owner.owner.activity.adapter);
    this.owner.owner.activity.sendTextCommand(this.id, AppConstants.textCommandType);
  }
}
