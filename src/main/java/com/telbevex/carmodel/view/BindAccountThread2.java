/*
 * Binds a third-party account to the stored account code on a background thread and reports the
 * outcome to UserManagerActivity's handler as an empty message. It posts form parameters through
 * NetworkUtil2.httpPost to the business URL. It then maps the JSON result_value to message codes 5
 * to 8, which UserManagerHandler turns into the bind fail, success, account number and account
 * email toasts.
 */
package com.telbevex.carmodel.view;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;

  //绑定帐号操作
  final class BindAccountThread2 extends Thread
  {
       private final String trdId;
       
       private final String trdType;
       
       final UserManagerActivity activity;
       
       BindAccountThread2( UserManagerActivity activity , String trdId , String trdType) {
         super();
         this.activity = activity;
         this.trdId = trdId;
         this.trdType = trdType;
       }
       
      public final void run()
      {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("serverCode", "iaAccountService");
        params.put("methodCode", "bind");
        params.put("userId", "-999");
        params.put("trd_id", trdId);
        params.put("trd_type", trdType);
        // getString returns null when no code has been stored yet; a positive result replaces the
        // stored value with the one in the reply.
        params.put("ks_acct_code", this.activity.prefs.getString("ks_acct_code", null));
        final String paramsResult = NetworkUtil2.httpPost(AppConstants.busiUrl, params);
        // An empty or missing reply is reported with code 5, the same message as a failed bind.
        if( !FileUtils.isNonEmptyString(paramsResult) )
        {
          this.activity.handler.sendEmptyMessage(5);
          return;
        }
        final JSONObject jsonPayload;
        try
        {
            jsonPayload = new JSONObject(paramsResult);
            // optLong yields 0 when the key is missing or not numeric; 0 and any other value that
            // matches no branch count as a failed bind, code 5.
            final long result = jsonPayload.optLong("result_value");
            // Any positive value counts as success. The returned code is saved with a synchronous
            // commit before message 6 is sent, so the stored code is in place when the handler
            // runs.
            if ( result > 0)
            {
              final String ksAcctCode = jsonPayload.optString("ks_acct_code");
              this.activity.prefs.edit().putString("ks_acct_code", ksAcctCode).commit();
              this.activity.handler.sendEmptyMessage(6);
            }
            else if (result == -1)
            {
              this.activity.handler.sendEmptyMessage(5);
            }
            else if (result == -2)
            {
              this.activity.handler.sendEmptyMessage(7);
            }
            else if (result == -3)
            {
              this.activity.handler.sendEmptyMessage(8);
            }
            else
            {
              this.activity.handler.sendEmptyMessage(5);
            }
        }
        catch (final NumberFormatException nfe)
        {
          return;
        }
        catch (final JSONException jsone)
        {
          this.activity.handler.sendEmptyMessage(5);
          return;
        }
        catch (final Exception e)
        {
          return;
        }
      }
  }
