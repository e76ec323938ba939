/*
 * Turns a captured photo into the share picture. It compresses the image at the given path to PNG,
 * then looks for the fixed temp file under app storage. If that file exists and the share layout
 * is showing, the file becomes the layout's picture. Errors go to analytics.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.io.File;

final class CameraPhotoRunnable implements Runnable {
    private final String path;
    final VoiceSearchActivity activity;

    CameraPhotoRunnable(VoiceSearchActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            FileUtils.compressImageToPng(this.path);
            File tmpFile = new File(AppConstants.appStoragePath, "camear_temp.png");
            String tmpPath = tmpFile.getAbsolutePath();
            // If the share layout is null or hidden, no picture is set, so a photo that arrives
            // after the form is gone changes nothing.
            if (FileUtils.fileExists(tmpPath) && this.activity.sendWeiboLayout != null && this.activity.sendWeiboLayout.getVisibility() == View.VISIBLE) {
                this.activity.sendWeiboLayout.setPicture(tmpPath);
            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
