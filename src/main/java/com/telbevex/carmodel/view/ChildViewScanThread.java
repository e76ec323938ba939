/*
 * Background thread that walks the list's attached child rows. For each row that contains the
 * status view, it posts a ChildViewUpdateTask carrying the given updater to the UI thread.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class ChildViewScanThread extends Thread
{
  final RecommendedActivity activity;
  private final ViewStateUpdater updater;

  ChildViewScanThread(RecommendedActivity paramRecommendedActivity, ViewStateUpdater paramViewStateUpdater)
  {
    this.activity = paramRecommendedActivity;
    this.updater = paramViewStateUpdater;
  }

  @Override
  public final void run()
  {
    // getChildCount counts only the row views currently attached, not every adapter item.
    for (int i = 0; i < this.activity.listView.getChildCount(); i++)
    {
      View localView1 = this.activity.listView.getChildAt(i);
      if (localView1 != null)
      {
        View localView2 = localView1.findViewById(2131231479);
        // loaded is cleared before each post. The posted task sets it from the updater's result
        // when it runs on the UI thread.
        this.activity.loaded = false;
        if (localView2 != null)
          this.activity.runOnUiThread(new ChildViewUpdateTask(this, localView2, localView1, this.updater));
        // stop scanning once an updater reports a matching item
        if (this.activity.loaded)
          return;
      }
    }
  }
}
