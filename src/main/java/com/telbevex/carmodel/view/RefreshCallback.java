/*
 * Two list callbacks, onRefresh and onLoadMore, implemented here by RecommendedRefreshCallback.
 */
package com.telbevex.carmodel.view;

public abstract interface RefreshCallback
{
  public abstract void onLoadMore();

  public abstract void onRefresh();
}
