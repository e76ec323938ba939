/*
 * When run, queues message 1 on the activity's handler for delivery 5000 ms later.
 */
package com.telbevex.carmodel.view;

final class ApkDetailDelayedTask
  implements Runnable
{
  final ApkDetailActivity2 activity;

  ApkDetailDelayedTask(ApkDetailActivity2 paramApkDetailActivity2)
  {
    this.activity = paramApkDetailActivity2;
  }

  @Override
  public final void run()
  {
    this.activity.handler.sendEmptyMessageDelayed(1, 5000L);
  }
}
