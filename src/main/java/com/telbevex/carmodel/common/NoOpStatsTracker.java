/*
 * Implements every StatsTracker method as an empty body, so tracking calls are accepted and do
 * nothing.
 */
package com.telbevex.carmodel.common;

import android.content.Context;

import java.util.HashMap;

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

  /**
   * The interface's default aliases (log, report, logException and the rest) all forward here, so
   * they too do nothing on this class.
   */
  @Override
  public final void reportError(Context paramContext, String paramString1, String paramString2)
  {
  }
}
