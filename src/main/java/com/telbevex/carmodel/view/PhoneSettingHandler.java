/*
 * Reads asr_txt, type and app_name from one JSON result. Only when all three are non-empty does it
 * hand them to the activity's doPhoneSetting.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class PhoneSettingHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  PhoneSettingHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      String d = ""; String e = "";

      JSONObject localJSONObject = new JSONObject(this.json);
      if (!localJSONObject.isNull("asr_txt"))
        d = localJSONObject.getString("asr_txt");

      if (FileUtils.isNonEmptyString(d)) {
        if (!localJSONObject.isNull("type"))
          e = localJSONObject.getString("type");
        if (FileUtils.isNonEmptyString(e)) {
          String m = "";
          if (!localJSONObject.isNull("app_name"))
            m = localJSONObject.getString("app_name");
          // The argument order differs from the read order: type comes first, then app_name, then
          // the recognized text.
          if (FileUtils.isNonEmptyString(m))
            this.activity.doPhoneSetting(e, m, d);
        } } }
    catch (Exception localException) {
      // Failures are only logged and no chat item or reply is produced, so malformed JSON gives
      // the user no feedback.
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localException));
    }
  }
}
