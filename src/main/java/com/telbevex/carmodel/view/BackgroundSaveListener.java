/*
 * Click handler that stores the activity's chosen image path under key "bg" in the app
 * preferences, commits it synchronously, then closes the activity.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.common.AppConstants;

final class BackgroundSaveListener
  implements View.OnClickListener
{
  final BgActivity activity;

  BackgroundSaveListener(BgActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.context.getSharedPreferences(AppConstants.prefsName, 0).edit().putString("bg", this.activity.imagePath).commit();
    this.activity.finish();
  }
}
