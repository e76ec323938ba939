/*
 * Handles a navigation command reply. It stores the command, recognised text, origin and
 * destination in activity fields and echoes the text into chat. It then either hands the
 * destination to an external navigation path or sets the activity's chat messages and starts route
 * navigation. Exceptions are printed and reported to analytics.
 */
package com.telbevex.carmodel.view;

import android.content.SharedPreferences;
import android.view.View;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

import org.json.JSONObject;

final class NavigationCommandHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  NavigationCommandHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  public final void run()
  {
    try
    {
      String json = this.json;
      JSONObject data = new JSONObject(json);

      String commandType="";
      // A missing "command" throws, and the catch block skips the rest of the handler.
      commandType = data.getString("command");
      activity.command_type = commandType;
      // When "asr_txt" is absent, activity.asr_txt keeps its earlier value, and the checks below
      // use that value.
      if (!data.isNull("asr_txt"))
      {
        activity.asr_txt = data.getString("asr_txt");
        // notifyData runs only when addChatItem reports that the item was added.
        boolean isSuc = activity.addChatItem("back", activity.asr_txt);
        if (isSuc) {
             activity.notifyData();
        }
      }
      // Origin and destination are reset to empty when absent, so values from earlier commands
      // never carry over.
      if (!data.isNull("origin"))
        activity.origin = data.getString("origin");
      else 
        activity.origin="";
      if (!data.isNull("destination"))
        activity.destination = data.getString("destination");
      else
        activity.destination="";
      String trafficType = "";
      if (!data.isNull("traffic_type"))
        trafficType = data.getString("traffic_type");
      // Without recognised text or a destination nothing further happens, though the fields above
      // remain set.
      if ((!FileUtils.isNonEmptyString(activity.asr_txt)) || (!FileUtils.isNonEmptyString(activity.destination)))
        return;
      // The engine setting is read only while the call handler is inactive. A stored value of 2
      // sends the destination as a keyword and runs tubaDelayRunnable 5000 ms later, skipping the
      // rest; the default is 1.
      if (!CallHandlerFactory.getHandler().isActive()) {
        SharedPreferences settings = activity.settings;
        String mapEngineKey = AppConstants.mapEngineKey;
        int mapEngineValue=settings.getInt(mapEngineKey, 1);
        CallHandlerFactory.getHandler();
        if (mapEngineValue == 2)
        {
          CommonUtil2.sendNaviKeyword(activity, activity.destination);
          activity.mHandler.postDelayed(activity.tubaDelayRunnable, 5000L);
          return;
        }
      }
      activity.recoMsg = activity.asr_txt;

      // An empty traffic type selects one string resource and any non-empty type selects another.
      if (!FileUtils.isNonEmptyString(trafficType))
        activity.localMsg = activity.getString(2131493072);
      else
        activity.localMsg = activity.getString(2131492955);

      // When routeNavigation is null, the messages stay set but no navigation starts.
      if (activity.routeNavigation != null)
      {
        if (activity.voiceSearchScrollview != null)
        activity.voiceSearchScrollview.setVisibility(View.VISIBLE);
        // A known origin, or a true version check, goes straight to the map. Otherwise the
        // destination is stored as callName and dialog 3 is shown.
        if (FileUtils.isNonEmptyString(activity.origin))
        {
          activity.handleNavigationToMap(null, null);
        }
        else
        {
          boolean isNavSDKVersion = CommonUtil2.isCurrentVersion("1.0");
          if (isNavSDKVersion)
          {
            activity.handleNavigationToMap(null, null);
          }
          else
          {
            activity.callName = activity.destination;
            activity.showDialog(3);
          }

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      String stackMsg = CommonUtil2.stackTraceToString(e);
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", stackMsg);
    }
  }
}
