/*
 * Answers a date or time voice query, with the reply chosen by the "type" field. For "date1" the
 * reply is the reply's date text. For "time" it is a string resource followed by the current time
 * text. Any other type produces no reply. Only when both the recognised text and the reply are
 * non-empty are the user's text and a spoken local reply added to chat.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.DateUtils;
import com.telbevex.carmodel.util.FileUtils;

import org.json.JSONObject;

final class DateTimeQueryHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  DateTimeQueryHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  public final void run()
  {
    try {
      String json = this.json;
      JSONObject data = new JSONObject(json);
      
      String asrText = "";
      if (!data.isNull("asr_txt"))
        asrText = data.getString("asr_txt");
      if (!(FileUtils.isNonEmptyString(asrText)))
      {
        return;
      }
      String type = "";
      if (!data.isNull("type"))
        type = data.getString("type");
      // A missing or empty type ends the handler before any chat change.
      if (!(FileUtils.isNonEmptyString(type)))
        return;
      String dateAsrText = "";
      if (!data.isNull("date_txt"))
        dateAsrText = data.getString("date_txt");
      String msg = "";
      if ("date1".equals(type))
      {
        msg = dateAsrText;
        // Clearing both values makes the final check fail, so an empty date text leaves the chat
        // unchanged.
        if (!(FileUtils.isNonEmptyString(msg)))
        {
          msg = "";
          asrText = "";
        }
      }
      else if ("time".equals(type))
      {
        msg = DateUtils.currentTimeText();
        if (!(FileUtils.isNonEmptyString(msg)))
        {
          return;
        }
        // Whatever text currentTimeText returns is appended after the resource string. If it
        // returns empty, the handler has already returned above.
        msg = activity.getString(2131493641) + msg;
      }
      else
      {
        // Unknown types clear both values, so nothing is added to chat.
        msg = "";
        asrText = "";
      }
      if ((FileUtils.isNonEmptyString(asrText)) && (FileUtils.isNonEmptyString(msg)))
      {
        activity.addChatItem("back", asrText);
        activity.addChatItemVoiceNotify("local", msg);
      }
    }
    catch (Exception e)
    {
      String stackMsg = CommonUtil2.stackTraceToString(e);
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", stackMsg);
    }
  }
}
