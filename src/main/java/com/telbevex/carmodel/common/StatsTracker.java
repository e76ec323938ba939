/*
 * Contract for usage tracking with eight abstract methods: init, onResume, onPause, flush, two
 * kinds of string event, an event with a map, and reportError. Every other method is a default
 * that passes its arguments unchanged to one of these eight. An implementation therefore supplies
 * only the eight, and callers may use whichever name they know. NoOpStatsTracker implements all
 * eight as empty methods.
 */
package com.telbevex.carmodel.common;

import android.content.Context;

import java.util.HashMap;

public abstract interface StatsTracker
{
  public abstract void flush(Context paramContext);

  public abstract void init(Context paramContext);

  public abstract void onPause(Context paramContext);

  public abstract void onResume(Context paramContext);

  public abstract void trackDuration(Context paramContext, String paramString1, String paramString2);

  public abstract void trackEvent(Context paramContext, String paramString1, String paramString2);

  /**
   * The map is a raw HashMap, so its key and value types are not checked; onEvent is the only
   * alias that reaches this method.
   */
  public abstract void trackEventWithMap(Context paramContext, String paramString, HashMap paramHashMap);

  // Error reports: a tag and a message, mostly a caught exception's stack trace. Callers use
  // several names for it; they all report through reportError.

  public abstract void reportError(Context paramContext, String paramString1, String paramString2);

  /**
   * Five aliases (log, logError, logException, report, reportException) all end in reportError. An
   * implementation that overrides one of them changes only that name.
   */
  public default void log(Context paramContext, String paramString1, String paramString2)
  {
    reportError(paramContext, paramString1, paramString2);
  }

  public default void logError(Context paramContext, String paramString1, String paramString2)
  {
    reportError(paramContext, paramString1, paramString2);
  }

  public default void logException(Context paramContext, String paramString1, String paramString2)
  {
    reportError(paramContext, paramString1, paramString2);
  }

  public default void report(Context paramContext, String paramString1, String paramString2)
  {
    reportError(paramContext, paramString1, paramString2);
  }

  public default void reportException(Context paramContext, String paramString1, String paramString2)
  {
    reportError(paramContext, paramString1, paramString2);
  }

  public default void onEvent(Context paramContext, String paramString, HashMap paramHashMap)
  {
    trackEventWithMap(paramContext, paramString, paramHashMap);
  }

  // Start of tracking: init.

  public default void start(Context paramContext)
  {
    init(paramContext);
  }

  /**
   * attach behaves exactly like start: both run init once per call.
   */
  public default void attach(Context paramContext)
  {
    init(paramContext);
  }

  // A screen comes to the front: onResume.

  public default void register(Context paramContext)
  {
    // register and the four methods after it all call onResume, not init, so register does not
    // start tracking.
    onResume(paramContext);
  }

  public default void onActivityResume(Context paramContext)
  {
    onResume(paramContext);
  }

  public default void onPageResume(Context paramContext)
  {
    onResume(paramContext);
  }

  public default void pageStart(Context paramContext)
  {
    onResume(paramContext);
  }

  public default void resumeSession(Context paramContext)
  {
    onResume(paramContext);
  }

  // A screen leaves the front: onPause.

  public default void unregister(Context paramContext)
  {
    // unregister and the four methods after it all call onPause; none of them calls flush.
    onPause(paramContext);
  }

  public default void onActivityPause(Context paramContext)
  {
    onPause(paramContext);
  }

  public default void onPagePause(Context paramContext)
  {
    onPause(paramContext);
  }

  public default void pageEnd(Context paramContext)
  {
    onPause(paramContext);
  }

  public default void pauseSession(Context paramContext)
  {
    onPause(paramContext);
  }
}
