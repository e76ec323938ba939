/*
 * Base class for a sender whose subclass posts through share. It holds the activity and that
 * activity's private settings preferences. finishSending records the logged-in flag there and,
 * when the subclass's isReady returns false, posts a WeiboStatusUpdater to the UI thread, which
 * sets application flags and calls onWeiboSent. getStatus always returns 0 and isSupported always
 * returns true.
 */
package com.telbevex.carmodel.weibo;

import android.app.Activity;
import android.content.SharedPreferences;

import com.telbevex.carmodel.common.AppConstants;

public abstract class WeiboSender implements WeiboStateChecker {
  private SharedPreferences prefs;
  protected Activity activity;
  
  public static String tag = "test";
  public static boolean enabled = true;
  
  public static boolean sendWeiboEnabled = false;
  public static boolean sendingWeibo = false;
  public static boolean sendWeiboPending = false;
  public static boolean sendWeiboDone = false;
  public static boolean parseSendWeibo = false;
  public static boolean sendWeiboStatus = false;

  protected WeiboSender(Activity activity) {
    this.activity = activity;
    this.prefs = activity.getSharedPreferences(AppConstants.settingsKey, Activity.MODE_PRIVATE);
  }

  public abstract void onWeiboSent();

  /** Starts the post; a post that the platform takes ends in finishSending. */
  abstract void share();

  public static int getStatus()
  {
    return 0;
  }
  
  public static boolean isSupported()
  {
	  return true;
  }

  public final void finishSending() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(AppConstants.isLoggedInKey, true);
    // commit writes synchronously, before the readiness check.
    editor.commit();
    if (!isReady())
    {
    	WeiboStatusUpdater statusUpdater = new WeiboStatusUpdater(this);
        activity.runOnUiThread(statusUpdater);
    }
  }

  public static void resetFlags()
  {

  }


}
