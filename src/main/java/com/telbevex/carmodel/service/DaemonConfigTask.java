package com.telbevex.carmodel.service;

import android.content.SharedPreferences;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.common.HttpChecker;

/**
 * Sends the installed app list. A result of 0, or no list to send, marks the app info as needing
 * an update.
 */
final class DaemonConfigTask implements Runnable {

    final DaemonService daemonService;

    DaemonConfigTask(DaemonService daemonService) {
        this.daemonService = daemonService;
    }

    @Override
    public final void run() {
        AppManager.getInstance();
        String installedAppsJson = AppManager.getInstalledAppsJson();
        // A null list counts as failure, so the update flag gets set.
        int sendAndCheckOk = installedAppsJson != null ? HttpChecker.sendAndCheckOk(installedAppsJson) : 0;
        System.out.println("----------------------  returnValue := " + sendAndCheckOk);
        if (sendAndCheckOk == 0) {
            SharedPreferences.Editor edit = this.daemonService.getSharedPreferences(AppConstants.updateApplicationInfoKey, 0).edit();
            edit.putBoolean(AppConstants.isNeedUpdateKey, true);
            edit.commit();
        }
    }
}
