/*
 * Asks AppManager to update a row's label asynchronously for the item whose title matches.
 * Returning false means a scan never treats the row as a match.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

import com.telbevex.carmodel.common.AppManager;

final class RecommendedImageUpdater
  implements ViewStateUpdater
{
  final RecommendedActivity activity;

  RecommendedImageUpdater(RecommendedActivity paramRecommendedActivity)
  {
    this.activity = paramRecommendedActivity;
  }

  @Override
  public final boolean updateView(TextView paramTextView, String paramString)
  {
    AppManager.updateStatusAsync(paramTextView, this.activity.findItemByTitle(paramString), true, null);
    return false;
  }
}
