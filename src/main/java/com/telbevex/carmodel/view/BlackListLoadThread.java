package com.telbevex.carmodel.view;

import android.database.Cursor;

import com.telbevex.carmodel.model.NamePair;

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

    /**
     * Runs off the UI thread and reports back through the activity handler rather than touching
     * views.
     */
    @Override
    public final void run() {
        // Reset before reloading so the selection count matches the fresh list, which starts with
        // nothing checked.
        activity.checkNum = 0;
        Cursor result = activity.dbHelper.queryAll();
        if (result != null) {
            final int rows = result.getCount();
            if (activity.listData != null) {
                activity.listData.items.clear();
            }
            // count is set from the cursor size before the rows are read, so it holds the expected
            // number of items.
            activity.listData.count = rows;
            result.moveToFirst();
            while (!result.isAfterLast()) {
                if (result != null) {
                    final String number = result.getString(
                            result.getColumnIndex("number"));
                    final String name = result.getString(
                            result.getColumnIndex("name"));
                    activity.listData.items.add(new NamePair(name, number));
                    result.moveToNext();
                }
            }
            result.close();
        }
        // Message 1 signals a reload and message 2 a first load; the handler tells them apart by
        // this code.
        if (reload) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
    
}
