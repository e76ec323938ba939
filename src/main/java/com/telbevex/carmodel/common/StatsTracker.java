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

  // Error reports: a tag and a message, mostly a caught exception's stack trace.

  public abstract void log(Context paramContext, String paramString1, String paramString2);

  public abstract void logError(Context paramContext, String paramString1, String paramString2);

  public abstract void logException(Context paramContext, String paramString1, String paramString2);

  public abstract void report(Context paramContext, String paramString1, String paramString2);

  public abstract void reportError(Context paramContext, String paramString1, String paramString2);

  public abstract void reportException(Context paramContext, String paramString1, String paramString2);

  public abstract void onEvent(Context paramContext, String paramString, HashMap paramHashMap);

  // Start of tracking, as init.

  public abstract void start(Context paramContext);

  public abstract void attach(Context paramContext);

  // A screen comes to the front, as onResume.

  public abstract void register(Context paramContext);

  public abstract void onActivityResume(Context paramContext);

  public abstract void onPageResume(Context paramContext);

  public abstract void pageStart(Context paramContext);

  public abstract void resumeSession(Context paramContext);

  // A screen leaves the front, as onPause.

  public abstract void unregister(Context paramContext);

  public abstract void onActivityPause(Context paramContext);

  public abstract void onPagePause(Context paramContext);

  public abstract void pageEnd(Context paramContext);

  public abstract void pauseSession(Context paramContext);
}
