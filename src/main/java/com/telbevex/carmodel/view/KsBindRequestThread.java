/*
 * Sends a bind request for a third-party id and type to the business URL from a background thread,
 * then reports the outcome to the activity's handler as a message code. On a positive result, the
 * returned account code replaces the stored one in prefs before message 4 is sent. Result -1 sends
 * 3, -2 sends 4 and -3 sends 6.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;

final class KsBindRequestThread extends Thread
{
  final RegistActivity activity;
  private final String trdId;
  private final String trdType;

  KsBindRequestThread(RegistActivity paramRegistActivity, String paramString1, String paramString2)
  {
    this.activity = paramRegistActivity;
    this.trdId = paramString1;
    this.trdType = paramString2;
  }

  @Override
  public final void run()
  {
    // The request carries the service and method codes, a fixed user id of -999, the third-party
    // id and type, and the saved ks_acct_code, which is null when none is stored.
    Map localMap = new HashMap();
    localMap.put("serverCode", "iaAccountService");
    localMap.put("methodCode", "bind");
    localMap.put("userId", "-999");
    localMap.put("trd_id", this.trdId);
    localMap.put("trd_type", this.trdType);
    localMap.put("ks_acct_code", this.activity.prefs.getString("ks_acct_code", null));
    String str = NetworkUtil2.httpPost(AppConstants.busiUrl, localMap);
    Log.d("RegistActivity", "bindKs result:" + str);
    // When FileUtils.isNonEmptyString rejects the reply, message 3 is sent and parsing is skipped.
    if (!FileUtils.isNonEmptyString(str))
    {
      this.activity.handler.sendEmptyMessage(3);
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(str);
      // optLong gives 0 when result_value is missing or not numeric. Zero matches no branch below
      // and ends as message 3.
      long l = localJSONObject.optLong("result_value");
      if (l > 0L)
      {
        // The new account code is committed before message 4 is queued.
        this.activity.prefs.edit().putString("ks_acct_code", localJSONObject.optString("ks_acct_code")).commit();
        this.activity.handler.sendEmptyMessage(4);
        return;
      }
      if (l == -1L)
      {
        this.activity.handler.sendEmptyMessage(3);
        return;
      }
      // -2 is reported the same way as success (message 4), but the stored account code stays
      // unchanged.
      if (l == -2L)
      {
        this.activity.handler.sendEmptyMessage(4);
        return;
      }
      // Any other result value, and a reply that is not JSON, is reported as message 3.
      if (l == -3L)
        this.activity.handler.sendEmptyMessage(6);
      else
        this.activity.handler.sendEmptyMessage(3);
    }
    catch (NumberFormatException localNumberFormatException)
    {
    }
    catch (JSONException localJSONException)
    {
      this.activity.handler.sendEmptyMessage(3);
    }
    catch (Exception localException)
    {
    }
  }
}
