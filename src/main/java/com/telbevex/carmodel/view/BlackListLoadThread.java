/*
 * Reads every name and number row from the activity's database helper off the UI thread and wraps
 * each as a NamePair. It then sends the list to the activity's handler, with message code 1 when
 * reloading and 2 otherwise.
 */
package com.telbevex.carmodel.view;

import android.database.Cursor;

import com.telbevex.carmodel.model.NamePair;

import java.util.ArrayList;

/**
 * 刷新数据线程
 */
final class BlackListLoadThread extends Thread {
    final BlackListMainActivity activity;
    private boolean reload;

    BlackListLoadThread(BlackListMainActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public final void run() {
        // The checked-row count that BlackListCheckListener keeps is reset before the new rows
        // arrive.
        activity.checkNum = 0;
        // The rows are read here and handed to the handler, which puts them in listData on the UI
        // thread, where the list gets its new adapter.
        ArrayList items = null;
        Cursor result = activity.dbHelper.queryAll();
        // When queryAll returns null, items stays null and the handler is sent a null list.
        if (result != null) {
            // Sized to the row count up front, so adding the rows never grows the list.
            items = new ArrayList(result.getCount());
            result.moveToFirst();
            while (!result.isAfterLast()) {
                if (result != null) {
                    final String number = result.getString(
                            result.getColumnIndex("number"));
                    final String name = result.getString(
                            result.getColumnIndex("name"));
                    // NamePair takes the name first and the number second, the reverse of the
                    // order the columns are read.
                    items.add(new NamePair(name, number));
                    result.moveToNext();
                }
            }
            result.close();
        }
        // The same list is sent in both cases; only the message code tells the handler whether
        // this was a reload.
        if (reload) {
            activity.handler.obtainMessage(1, items).sendToTarget();
        } else {
            activity.handler.obtainMessage(2, items).sendToTarget();
        }
    }
    
}
