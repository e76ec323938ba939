package com.telbevex.carmodel.service;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.SinceAuthHelper;
import com.britezo.VoiceApplication;

/**
 * Checks authorisation, then records the newest inbox SMS id so later messages can be told apart.
 */
final class DaemonSmsTask implements Runnable {

    final DaemonService daemonService;

    DaemonSmsTask(DaemonService daemonService) {
        this.daemonService = daemonService;
    }

    @Override
    public final void run() {
        Log.e("DaemonService", "FloatService onCreate before doAuth");
        SinceAuthHelper.getInstance(this.daemonService.context).checkAuth(false);
        Cursor cursor = null;
        try {
            // remember the id of the newest inbox message
            cursor = this.daemonService.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, "_id desc");
            if (cursor != null) {
                // An empty inbox leaves the stored id unchanged.
                if (cursor.moveToNext()) {
                    VoiceApplication.getInstance().setSmsID(cursor.getLong(cursor.getColumnIndex("_id")));
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            AnalyticsFactory.create().report(VoiceApplication.getInstance(), "DaemonService", CommonUtil2.stackTraceToString(e));
        } catch (Exception e2) {
            AnalyticsFactory.create().report(VoiceApplication.getInstance(), "DaemonService", CommonUtil2.stackTraceToString(e2));
        } finally {
            // The cursor is closed on every path, and a failure to close is only reported.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    AnalyticsFactory.create().report(VoiceApplication.getInstance(), "DaemonService", CommonUtil2.stackTraceToString(e3));
                }
            }
        }
    }
}
