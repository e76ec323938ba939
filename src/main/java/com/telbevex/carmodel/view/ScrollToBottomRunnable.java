/*
 * Scrolls the share activity's scroll view to one end; it is posted after the view's height
 * changes.
 */
package com.telbevex.carmodel.view;

final class ScrollToBottomRunnable
  implements Runnable
{
  final ShareResultHandler handler;

  ScrollToBottomRunnable(ShareResultHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    this.handler.activity.scrollView.fullScroll(130);
  }
}
