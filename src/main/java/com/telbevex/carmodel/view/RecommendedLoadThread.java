/*
 * Thread that runs the activity's syncItems off the UI thread, passing the refresh flag given at
 * construction.
 */
package com.telbevex.carmodel.view;

final class RecommendedLoadThread extends Thread
{
  final RecommendedActivity activity;
  private final boolean refresh;

  RecommendedLoadThread(RecommendedActivity paramRecommendedActivity, boolean paramBoolean)
  {
    this.activity = paramRecommendedActivity;
    this.refresh = paramBoolean;
  }

  @Override
  public final void run()
  {
    this.activity.syncItems(this.refresh);
  }
}
