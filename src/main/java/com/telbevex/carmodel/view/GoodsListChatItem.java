/*
 * Chat item holding the goods names that GoodsRecommendHandler collects; its refresh does nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class GoodsListChatItem extends BaseItem
{
  final GoodsRecommendHandler owner;

  GoodsListChatItem(GoodsRecommendHandler paramGoodsRecommendHandler)
  {
    this.owner = paramGoodsRecommendHandler;
  }
  
  @Override
  public final void refresh()
  {
  }
}
