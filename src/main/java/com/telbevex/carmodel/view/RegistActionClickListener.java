/*
 * Click listener that starts anonymous registration through the activity's registerAnonymous,
 * whichever view was clicked.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class RegistActionClickListener
  implements View.OnClickListener
{
  final RegistActivity activity;

  RegistActionClickListener(RegistActivity paramRegistActivity)
  {
    this.activity = paramRegistActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.registerAnonymous();
  }
}
