/*
 * Handles a request to open an app or a website from one JSON result. If app_name_pinyin names an
 * app known to AppManager, the whole JSON goes to openApp. Otherwise the text is echoed, and
 * web_url decides the spoken reply and whether a page or RecommendedActivity opens.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class WebOpenHandler
  implements Runnable
{
  final VoiceSearchActivity activity;
  private final String json;

  WebOpenHandler(VoiceSearchActivity paramVoiceSearchActivity, String paramString)
  {
    this.activity = paramVoiceSearchActivity;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      String d = ""; String w_u = ""; String n="";

      JSONObject localJSONObject = new JSONObject(this.json);
      if (!localJSONObject.isNull("asr_txt"))
        d = localJSONObject.getString("asr_txt");

      if (FileUtils.isNonEmptyString(d)) {
        if (!localJSONObject.isNull("web_url"))
          w_u=localJSONObject.getString("web_url");
        if (!localJSONObject.isNull("app_name_pinyin"))
        	n=localJSONObject.getString("app_name_pinyin");

        // trim() rejects a blank name before the AppManager lookup. web_url is not needed on this
        // path.
        if ((n.trim().length() > 0) && (AppManager.getInstance().matchesAppName(n)))
          this.activity.openApp(this.json, "", false);
        else {
        	Log.d("VoiceSearchActivity", "strUrl  " + w_u);

        	this.activity.addChatItem("back", d);

        	if (!FileUtils.isNonEmptyString(w_u)) {
        		// A missing web_url only gets the reply from resource 2131493798; nothing is
        		// opened.
        		this.activity.addChatItemVoiceNotify("local", this.activity.getString(2131493798));
        	} else {
        		String v = this.activity.getString(2131492955);
        		this.activity.addChatItemVoiceNotify("local", v);
        		// One fixed URL goes to GameRecommendRunnable, posted 2000 ms later on the
        		// activity's mHandler after the reply was queued. Every other URL goes straight to
        		// openWebsite.
        		if ("www.carvoice.example/soft/game.htm".equals(w_u)) {
        			this.activity.mHandler.postDelayed(new GameRecommendRunnable(this), 2000L);
        		}
        		else
        		{
        			this.activity.openWebsite(w_u);
        		}
        	}
        }
      }
    }
    catch (Exception localException) {
      AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(localException));
    }
  }
}
