/*
 * Click listener that hands registration to the static RegistActivity.registerFromInput for its
 * activity, ignoring the clicked view.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class RegistSubmitClickListener
  implements View.OnClickListener
{
  final RegistActivity activity;

  RegistSubmitClickListener(RegistActivity paramRegistActivity)
  {
    this.activity = paramRegistActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    RegistActivity.registerFromInput(this.activity);
  }
}
