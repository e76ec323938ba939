/*
 * Chat bubble holding the recognised text of a shopping query. Its refresh removes it from the
 * activity's adapter and sends its id again as a text command, so the query is run again.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

final class ShopSearchChatItem extends BaseItem
{
  final ShopQueryHandler owner;

  ShopSearchChatItem(ShopQueryHandler paramShopQueryHandler)
  {
    this.owner = paramShopQueryHandler;
  }

  @Override
  public final void refresh()
  {
    removeFromAdapter(owner.activity.adapter);
    VoiceSearchActivity localVoiceSearchActivity = ShopSearchChatItem.this.owner.activity;
    String str1 = ShopSearchChatItem.this.id;
    String i = AppConstants.textCommandType;
    String str2 = str1;
    localVoiceSearchActivity.sendTextCommand(str2, i);
  }
}
