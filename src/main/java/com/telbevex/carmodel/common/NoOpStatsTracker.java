package com.telbevex.carmodel.common;

import android.content.Context;

import java.util.HashMap;

/**
 * StatsTracker whose every method does nothing, so callers can track without checking whether
 * stats are enabled.
 */
public final class NoOpStatsTracker
  implements StatsTracker
{
  @Override
  public final void flush(Context paramContext)
  {
  }

  @Override
  public final void onPause(Context paramContext)
  {
  }

  @Override
  public final void onResume(Context paramContext)
  {
  }

  @Override
  public final void init(Context paramContext)
  {
  }

  @Override
  public final void trackDuration(Context paramContext, String paramString1, String paramString2)
  {
  }

  @Override
  public final void trackEvent(Context paramContext, String paramString1, String paramString2)
  {
  }

  @Override
  public final void trackEventWithMap(Context paramContext, String paramString, HashMap paramHashMap)
  {
  }

  @Override
  public final void log(Context paramContext, String paramString1, String paramString2)
  {
  }

  @Override
  public final void logError(Context paramContext, String paramString1, String paramString2)
  {
  }

  @Override
  public final void logException(Context paramContext, String paramString1, String paramString2)
  {
  }

  @Override
  public final void report(Context paramContext, String paramString1, String paramString2)
  {
  }

  @Override
  public final void reportError(Context paramContext, String paramString1, String paramString2)
  {
  }

  @Override
  public final void reportException(Context paramContext, String paramString1, String paramString2)
  {
  }

  @Override
  public final void onEvent(Context paramContext, String paramString, HashMap paramHashMap)
  {
  }

  @Override
  public final void start(Context paramContext)
  {
  }

  @Override
  public final void attach(Context paramContext)
  {
  }

  @Override
  public final void register(Context paramContext)
  {
  }

  @Override
  public final void unregister(Context paramContext)
  {
  }

  @Override
  public final void onActivityResume(Context paramContext)
  {
  }

  @Override
  public final void onActivityPause(Context paramContext)
  {
  }

  @Override
  public final void onPageResume(Context paramContext)
  {
  }

  @Override
  public final void onPagePause(Context paramContext)
  {
  }

  @Override
  public final void pageStart(Context paramContext)
  {
  }

  @Override
  public final void pageEnd(Context paramContext)
  {
  }

  @Override
  public final void resumeSession(Context paramContext)
  {
  }

  @Override
  public final void pauseSession(Context paramContext)
  {
  }
}
