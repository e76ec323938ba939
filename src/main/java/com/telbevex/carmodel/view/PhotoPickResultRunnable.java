/*
 * Takes a gallery pick result and makes it the share picture. The intent's content URI is queried
 * for its _data file path, and the file at that path is compressed to PNG. The fixed temp file
 * under app storage is then set on the share layout if that layout is visible. A missing URI, an
 * empty cursor or a nonexistent file ends the work quietly, and exceptions go to analytics.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.io.File;

final class PhotoPickResultRunnable implements Runnable {
    private final Intent intent;
    final VoiceSearchActivity activity;

    PhotoPickResultRunnable(VoiceSearchActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Cursor photoCursor = null;
        try {
            Uri photoUri = this.intent.getData();
            if (photoUri != null) {
                String[] projection = {"_data"};
                // managedQuery hands the cursor to the activity to manage across its lifecycle.
                photoCursor = this.activity.managedQuery(photoUri, projection, null, null, null);
                if (photoCursor != null && photoCursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the provider lacks _data, which lands in the
                    // catch block.
                    String imagePath = photoCursor.getString(photoCursor.getColumnIndexOrThrow("_data"));
                    if (FileUtils.fileExists(imagePath)) {
                        FileUtils.compressImageToPng(imagePath);
                        String imageUrl = new File(AppConstants.appStoragePath, "camear_temp.png").getAbsolutePath();
                        if (FileUtils.fileExists(imageUrl) && this.activity.sendWeiboLayout != null && this.activity.sendWeiboLayout.getVisibility() == View.VISIBLE) {
                            this.activity.sendWeiboLayout.setPicture(imageUrl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        } finally {
            // The managed cursor is closed by hand only below API level 14
            if (Integer.parseInt(Build.VERSION.SDK) < 14 && photoCursor != null) {
                photoCursor.close();
            }
        }
    }
}
