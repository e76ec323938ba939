/*
 * Parses a browser-search reply and echoes the recognised speech into chat. It then adds a spoken
 * local notice and starts an in-app search using the reply's search type and key. Any parse or UI
 * exception is caught and reported to the analytics logger instead of propagating.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

import org.json.JSONObject;

final class BrowserSearchHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  BrowserSearchHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  public final void run()
  {
    try {
      String json = this.json;
      JSONObject data = new JSONObject(json);
      String asrText="";
      // Each field defaults to an empty string when it is absent or JSON null, so a missing key
      // never throws here.
      if (!data.isNull("asr_txt"))
        asrText= data.getString("asr_txt");
      String searchType="";
      if (!data.isNull("search_type"))
        searchType= data.getString("search_type");
      String searchKey="";
      if (!data.isNull("search_key"))
       searchKey= data.getString("search_key");
      // Both the recognised text and the search key must be non-empty. The search type may stay
      // empty and is passed on unchanged.
      if ((!FileUtils.isNonEmptyString(asrText)) || (!FileUtils.isNonEmptyString(searchKey)))
        return;
      String strNotify = activity.getString(2131492955);
      // An empty resource string also stops the handler, so a blank notice is never shown.
      if ((!FileUtils.isNonEmptyString(asrText)) || (!FileUtils.isNonEmptyString(strNotify)))
        return;
      activity.addChatItem("back", asrText);
      activity.addChatItemVoiceNotify("local", strNotify);
      activity.browserSearchByKeyToInlay(searchType, searchKey);
    } catch (Exception e) {
      String stackMsg = CommonUtil2.stackTraceToString(e);
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", stackMsg);
    }
  }
}
