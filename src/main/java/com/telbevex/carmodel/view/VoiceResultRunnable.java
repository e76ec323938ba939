/*
 * Routes one recognized utterance that comes with a phone number. run() needs both asr_txt and
 * phonenum. The text then goes to the first active input mode, checked in the order isSendSms,
 * isRouteNavigation, isSendWeibo, isEducation. Only when none of these flags is set is the text
 * echoed as chat, followed by a hidden number item.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class VoiceResultRunnable
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  VoiceResultRunnable(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(this.json);

      String d = ""; if (!localJSONObject.isNull("asr_txt"))
        d = localJSONObject.getString("asr_txt");
      String e = ""; if (!localJSONObject.isNull("phonenum"))
        e = localJSONObject.getString("phonenum");

      if (!FileUtils.isNonEmptyString(d)) {
        // A missing field is only logged at debug level; nothing is shown to the user.
        Log.d("VoiceSearchActivity", "This asr_txt is null and empty.");
      } else if (!FileUtils.isNonEmptyString(e)) {
        Log.d("VoiceSearchActivity", "This phonenum is null and empty.");
      } else if (this.activity.isSendSms) {
        // The first true flag wins and the later ones are not consulted. phonenum is required but
        // unused in every mode branch.
        this.activity.appendSmsContent(d);
      } else if (this.activity.isRouteNavigation) {
        this.activity.addRouteContent(d);
      } else if (this.activity.isSendWeibo) {
        this.activity.appendSnsContent(d);
      } else if(this.activity.isEducation){
    	  // In education mode the text goes to the education content, and no chat item is added.
    	  this.activity.appendEducationContent(d);
      }else {
        this.activity.addChatItem("back", d);

        // The number item is selected but invisible. id holds the raw phonenum, and city holds its
        // spelled-out form from CommonUtil2.spellOutText.
        BaseItem item = new LocalChatItem(this);
        item.tag = "local";
        item.selected = true;
        item.city = CommonUtil2.spellOutText(e);
        item.id = e;
        item.visible = false;
        this.activity.addChatItemVoice(item);
      }
    }
    catch (Exception localException) {
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localException));
    }
  }
}
