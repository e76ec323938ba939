/*
 * Chat bubble showing the recognised text of a goods query. Its refresh removes it from the
 * activity's chat adapter and sends that text again as a text command, so the query is run again.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

final class GoodsTalkChatItem extends BaseItem
{
  final GoodsRecommendHandler owner;

  GoodsTalkChatItem(GoodsRecommendHandler paramGoodsRecommendHandler)
  {
    this.owner = paramGoodsRecommendHandler;
  }

  @Override
  public final void refresh()
  {
    removeFromAdapter(owner.activity.adapter);
    VoiceSearchActivity localVoiceSearchActivity = GoodsTalkChatItem.this.owner.activity;
    String str1 = GoodsTalkChatItem.this.id;
    String i = AppConstants.textCommandType;
    String str2 = str1;
    localVoiceSearchActivity.sendTextCommand(str2, i);
  }
}
