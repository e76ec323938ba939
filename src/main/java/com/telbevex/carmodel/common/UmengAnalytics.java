package com.telbevex.carmodel.common;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * StatsTracker on Umeng analytics: screens are counted with onResume/onPause, events with
 * onEvent, and error reports go to reportError as "tag: message".
 */
public final class UmengAnalytics implements StatsTracker
{
  private static void error(Context context, String tag, String message)
  {
    Log.e(tag, String.valueOf(message));
    if (context != null)
      MobclickAgent.reportError(context, tag + ": " + message);
  }

  @Override
  public final void flush(Context paramContext)
  {
    MobclickAgent.flush(paramContext);
  }

  @Override
  public final void init(Context paramContext)
  {
    MobclickAgent.updateOnlineConfig(paramContext);
  }

  @Override
  public final void onPause(Context paramContext)
  {
    MobclickAgent.onPause(paramContext);
  }

  @Override
  public final void onResume(Context paramContext)
  {
    MobclickAgent.onResume(paramContext);
  }

  @Override
  public final void trackDuration(Context paramContext, String paramString1, String paramString2)
  {
    MobclickAgent.onEvent(paramContext, paramString1, paramString2);
  }

  @Override
  public final void trackEvent(Context paramContext, String paramString1, String paramString2)
  {
    MobclickAgent.onEvent(paramContext, paramString1, paramString2);
  }

  @Override
  public final void trackEventWithMap(Context paramContext, String paramString, HashMap paramHashMap)
  {
    MobclickAgent.onEvent(paramContext, paramString, paramHashMap);
  }

  @Override
  public final void reportError(Context paramContext, String paramString1, String paramString2)
  {
    error(paramContext, paramString1, paramString2);
  }
}
