/*
 * Pull-to-refresh hook: onRefresh reloads the activity's data with refresh set to true and then
 * ends the list's refresh state, while onLoadMore does nothing.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

final class RecommendedRefreshCallback
  implements RefreshCallback
{
  final RecommendedActivity activity;

  RecommendedRefreshCallback(RecommendedActivity paramRecommendedActivity)
  {
    this.activity = paramRecommendedActivity;
  }

  @Override
  public final void onLoadMore()
  {
  }

  @Override
  public final void onRefresh()
  {
    Log.i("RecommendedActivity", "mRecommendedAdapter onrefresh:" + this.activity.adapter);
    this.activity.loadData(true);
    // Runs as soon as loadData returns.
    this.activity.listView.finishRefresh();
  }
}
