/*
 * Shows the outcome of a spoken arithmetic request. run() needs asr_txt, operator and result from
 * the JSON and adds the text as a CalcResultItem. It then speaks result, unless num2 is "0" for
 * the first operator checked or the operator is none of the four listed; those cases swap in
 * resource strings.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class CalcCommandHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  CalcCommandHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      String d = ""; String e = ""; String result="";String num2 = ""; 

      JSONObject localJSONObject = new JSONObject(this.json);
      if (!localJSONObject.isNull("asr_txt"))
        d = localJSONObject.getString("asr_txt");

      if (FileUtils.isNonEmptyString(d)) {
        if (!localJSONObject.isNull("operator"))
          e = localJSONObject.getString("operator");
        if (FileUtils.isNonEmptyString(e)) {
          if (!localJSONObject.isNull("result"))
            result = localJSONObject.getString("result");
          if (FileUtils.isNonEmptyString(result)) {
            Log.d("VoiceSearchActivity", "asr_txt " + d + "\u3000\u3000operator\u3000" + e);

            // The echo item is added before the operator checks. A missing num2 makes run() return
            // below with the item shown but nothing spoken.
            BaseItem item = new CalcResultItem(this);
            item.id = d;
            item.tag = "back";
            this.activity.addChatItem(item);

            // For this operator, num2 must be present. Only num2 exactly "0" replaces result with
            // resource 2131493816, so "0.0" keeps the supplied result.
            if ("\u9664".equals(e)) {
              if (!localJSONObject.isNull("num2"))
            	  num2 = localJSONObject.getString("num2");
              if (!FileUtils.isNonEmptyString(num2))
                return;

              if ("0".equals(num2))
                result = this.activity.getString(2131493816);
            }
            else if (("\u52a0" .equals(e)) || ("\u51cf".equals(e)) || ("\u4e58".equals(e))){
            	// these operators keep the computed result
            }else {
              // Any operator other than the four compared above replaces result with resource
              // 2131493815.
              result = this.activity.getString(2131493815);
              }
            this.activity.addChatItemVoiceNotify("local", result);
          }
        }
      }
    } catch (Exception localException) {
      // A failure here is only logged; no reply is spoken.
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localException));
    }
  }
}
