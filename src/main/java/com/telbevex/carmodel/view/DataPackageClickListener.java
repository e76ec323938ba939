/*
 * Click handler for DownloadDataPackageActivity that starts the package download when
 * CommonUtil2.isAdSwitchOn returns true for the application, and otherwise opens the wireless
 * settings instead.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class DataPackageClickListener implements View.OnClickListener {
    final DownloadDataPackageActivity activity;

    DataPackageClickListener(DownloadDataPackageActivity paramDownloadDataPackageActivity) {
        this.activity = paramDownloadDataPackageActivity;
    }

    public final void onClick(View paramView) {
        if (CommonUtil2.isAdSwitchOn(VoiceApplication.getInstance())) {
            this.activity.startDownload();
            return;
        }
        this.activity.openWirelessSettings();
    }
  }
