/*
 * Handles a location query. It echoes the recognised text and adds a notice to chat, sets the
 * activity delay to 3000 ms, and asks the application for a detailed address. The result arrives
 * in AddressCallback. Exceptions are reported to analytics.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

import org.json.JSONObject;

final class NavigationQueryHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  NavigationQueryHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  public final void run()
  {
    try {      
      String json = this.json;
      JSONObject data= new JSONObject(json);
      String asrText = "";
      if (!data.isNull("asr_txt"))
        asrText = data.getString("asr_txt");
      // Without recognised text no chat item is added and no address lookup starts.
      if (FileUtils.isNonEmptyString(asrText))
      {
        String msg = activity.getString(2131493642);
        activity.addChatItem("back", asrText);
        activity.addChatItemNotify("local", msg);
        // AddressCallback reads this delay when scheduling its address notice, so it must be set
        // before the lookup begins.
        activity.delay = 3000L;
        VoiceApplication.getInstance().getDetailsAddress(new AddressCallback(this));
      }
    }
    catch (Exception e)
    {
      String stackMsg = CommonUtil2.stackTraceToString(e);
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", stackMsg);
    }
  }
}
