/*
 * Chat item carrying the shopping reply notice; its refresh does nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class ShopReplyChatItem extends BaseItem
{
  final ShopQueryHandler owner;

  ShopReplyChatItem(ShopQueryHandler paramShopQueryHandler)
  {
    this.owner = paramShopQueryHandler;
  }
  
  @Override
  public final void refresh()
  {
  }
}
