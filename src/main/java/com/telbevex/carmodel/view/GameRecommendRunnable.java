/*
 * Opens RecommendedActivity with an apk_url extra built from AppConstants.SERVER and
 * "/soft/games.xml". WebOpenHandler posts it 2000 ms after its reply for one fixed URL.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;

final class GameRecommendRunnable
  implements Runnable
{
  final WebOpenHandler owner;

  GameRecommendRunnable(WebOpenHandler paramWebOpenHandler)
  {
    this.owner = paramWebOpenHandler;
  }

  @Override
  public final void run()
  {
    Intent localIntent = new Intent(this.owner.activity.mContext, RecommendedActivity.class);
    localIntent.putExtra("apk_url", com.telbevex.carmodel.common.AppConstants.SERVER + "/soft/games.xml");
    this.owner.activity.startActivity(localIntent);
  }
}
