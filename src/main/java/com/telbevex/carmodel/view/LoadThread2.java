package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

/**
 * Background check against the valid-user endpoint; results reach the UI only through posts to
 * uiHandler, since this runs off the main thread.
 */
final class LoadThread2 extends Thread
{
  final SettingsOtherSpeakActivity activity;

  LoadThread2(SettingsOtherSpeakActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    String response = "";
    NetworkUtil2 connection = null;
    try
    {
      connection = new NetworkUtil2(AppConstants.validUserUrl, 5000);
      connection.connect();
      // A single NUL byte is sent as the request body before reading the reply.
      connection.getOutput().write("\000".getBytes("utf-8"));
      response = connection.readResponse();
    }
    catch (Exception e)
    {
      AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "SettingsAdvanceActivity", CommonUtil2.stackTraceToString(e));
    }
    finally
    {
      // Released even when connect or read throws, so the connection never outlives the check.
      if (connection != null)
        connection.release();
    }
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
    // "Fail" and an empty reply (including any exception, which leaves response as "") show a
    // message; any other reply starts playback.
    if (response.equals("Fail"))
    {
      this.activity.defaultMessageId = 2131493271;
      this.activity.uiHandler.post(this.activity.updateTask);
    }
    else if (response.equals(""))
    {
      this.activity.defaultMessageId = 2131493272;
      this.activity.uiHandler.post(this.activity.updateTask);
    }
    else
    {
      this.activity.uiHandler.post(this.activity.playTask);
    }
  }
}
