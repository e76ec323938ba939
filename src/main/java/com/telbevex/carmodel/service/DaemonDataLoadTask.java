package com.telbevex.carmodel.service;

import android.content.SharedPreferences;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.database.AppInfoDatabase;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.List;

/**
 * Fills the app info database from installed apps on first run. Speech is disabled for the
 * duration of the load.
 */
final class DaemonDataLoadTask implements Runnable {

    final DaemonService daemonService;

    DaemonDataLoadTask(DaemonService daemonService) {
        this.daemonService = daemonService;
    }

    @Override
    public final void run() {
        this.daemonService.isSpeakDisabled = true;
        try {
            AppInfoDatabase appInfoDatabase = new AppInfoDatabase(VoiceApplication.getInstance());
            List queryAppInfos = appInfoDatabase.queryAppInfos();
            // only fill the database when it is still empty
            if (queryAppInfos == null || queryAppInfos.size() <= 0) {
                AppManager.getInstance();
                queryAppInfos = AppManager.getInstalledApps();
                if (queryAppInfos != null && queryAppInfos.size() > 0) {
                    // The first-start flag is cleared only after a successful insert.
                    if (appInfoDatabase.insertAppInfos(queryAppInfos) && this.daemonService.speakPrefs != null) {
                        SharedPreferences.Editor edit = this.daemonService.speakPrefs.edit();
                        edit.putBoolean(AppConstants.isFirstStartKey, false);
                        edit.commit();
                    }
                }
                this.daemonService.isSpeakDisabled = false;
                return;
            }
            this.daemonService.isSpeakDisabled = false;
        } catch (Exception e) {
            AnalyticsFactory.create().report(VoiceApplication.getInstance(), "DaemonService", CommonUtil2.stackTraceToString(e));
        } finally {
            this.daemonService.isSpeakDisabled = false;
        }
    }
}
