package com.telbevex.carmodel.common;

import android.content.Context;

import java.util.HashMap;

/**
 * Stats hooks that each take a Context; init and the onResume/onPause pair follow the lifecycle,
 * flush pushes buffered data.
 */
public abstract interface StatsTracker
{
  public abstract void flush(Context paramContext);

  public abstract void init(Context paramContext);

  public abstract void onPause(Context paramContext);

  public abstract void onResume(Context paramContext);

  public abstract void trackDuration(Context paramContext, String paramString1, String paramString2);

  public abstract void trackEvent(Context paramContext, String paramString1, String paramString2);

  public abstract void trackEventWithMap(Context paramContext, String paramString, HashMap paramHashMap);
}
