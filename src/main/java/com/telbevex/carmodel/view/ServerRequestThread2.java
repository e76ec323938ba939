package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

final class ServerRequestThread2 extends Thread {


	final SettingsAdvanceActivity activity;

    ServerRequestThread2(SettingsAdvanceActivity a)
    {
        super();
        this.activity = a;
    }

    @Override
    public final void run()
    {
        String s = "";
        NetworkUtil2 networkutil = null;
        try {
            networkutil = new NetworkUtil2(AppConstants.validUserUrl, 5000);
            networkutil.connect();
            networkutil.getOutput().write("\u0000".getBytes("utf-8"));
            s = networkutil.readResponse();
        }
        catch (Exception exception) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "SettingsAdvanceActivity", CommonUtil2.stackTraceToString(exception));
        } finally {
            if (networkutil != null) {
                networkutil.release();
            }
        }

        if(activity.waitDialog != null)
        {
        	activity.waitDialog.dismiss();
        }
        if(s.equals("Fail"))
        {
        	activity.messageId = 2131493271;
            activity.mainHandler.post(activity.errorRunnable);
            return;
        }
        if(s.equals(""))
        {
        	activity.messageId = 2131493272;
            activity.mainHandler.post(activity.errorRunnable);
            return;
        } else
        {
            activity.mainHandler.post(activity.uploadRunnable);
            return;
        }
    }
}
