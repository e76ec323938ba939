/*
 * UI-thread step of a row scan: it reads the row's title text, passes it with the status label to
 * the updater, and stores the updater's result in the activity's loaded flag.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.TextView;

final class ChildViewUpdateTask
  implements Runnable
{
  final ChildViewScanThread parent;
  private final View itemView;
  private final View titleView;
  private final ViewStateUpdater updater;

  ChildViewUpdateTask(ChildViewScanThread paramChildViewScanThread, View paramView1, View paramView2, ViewStateUpdater paramViewStateUpdater)
  {
    this.parent = paramChildViewScanThread;
    // The second constructor argument is the status label and the third is the whole row, matching
    // the call in ChildViewScanThread.
    this.titleView = paramView1;
    this.itemView = paramView2;
    this.updater = paramViewStateUpdater;
  }

  @Override
  public final void run()
  {
    TextView localTextView1 = (TextView)this.titleView;
    // The title is looked up inside the whole row, not inside the status label.
    TextView localTextView2 = (TextView)this.itemView.findViewById(2131231480);
    this.parent.activity.loaded = this.updater.updateView(localTextView1, localTextView2.getText().toString());
  }
}
