package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

final class ServerRequestThread extends Thread {
    final DetailSettingsActivity activity;

    ServerRequestThread(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String str = "";
        NetworkUtil2 networkUtil = null;
        try {
            networkUtil = new NetworkUtil2(AppConstants.validUserUrl, 5000);
            networkUtil.connect();
            networkUtil.getOutput().write("\u0000".getBytes("utf-8"));
            str = networkUtil.readResponse();
        } catch (Exception e) {
            AnalyticsFactory.create().report(VoiceApplication.getInstance(), "DetailSettingsActivity", CommonUtil2.stackTraceToString(e));
        } finally {
            if (networkUtil != null) {
                networkUtil.release();
            }
        }
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        if (str.equals("Fail")) {
            this.activity.messageResId = R.string.regist_check_invalid;
            this.activity.mainHandler.post(this.activity.loadTask);
        } else if (str.equals("")) {
            this.activity.messageResId = R.string.regist_server_fail;
            this.activity.mainHandler.post(this.activity.loadTask);
        } else {
            this.activity.mainHandler.post(this.activity.refreshTask);
        }
    }
}
