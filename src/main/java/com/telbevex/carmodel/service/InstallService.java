/*
 * Installs a downloaded APK when started: it first dismisses the download notification named by
 * "notify_id", then passes "apk_path" to FileUtils.installApk.
 */
package com.telbevex.carmodel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.DownloadTask;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

public class InstallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                String apk_path = intent.getStringExtra("apk_path");
                int noticeId = intent.getIntExtra("notify_id", -1);
                // -1 is the default for a missing id, so nothing is cancelled then; the shared
                // notification manager may also be unset.
                if(noticeId != -1 && DownloadTask.notificationManager != null)
                {
                    DownloadTask.notificationManager.cancel(noticeId);
                }
                if (apk_path != null) {
                    FileUtils.installApk(getApplicationContext(), apk_path);
                }
            } catch (Exception e) {
                AnalyticsFactory.create().reportError(
                        VoiceApplication.getInstance(), "InstallService",
                        CommonUtil2.stackTraceToString(e));
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
