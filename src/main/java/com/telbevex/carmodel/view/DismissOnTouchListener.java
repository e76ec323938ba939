package com.telbevex.carmodel.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener that finishes the provided activity when touched.
 */
final class DismissOnTouchListener implements View.OnTouchListener
{
  final ShareListDialogActivity activity;

  /**
   * Creates an instance.
   * 
   * @param activity
   * 
   */
  DismissOnTouchListener(final ShareListDialogActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Any touch, including the first down event, finishes the activity.
   */
  public final boolean onTouch(final View view, final MotionEvent event)
  {
    activity.finish();
    // Returning false leaves the event unconsumed, so other touch handling still runs.
    return false;
  }
}
