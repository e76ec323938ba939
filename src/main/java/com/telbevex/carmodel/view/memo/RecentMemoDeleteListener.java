/*
 * Handles the action list for the memo at a fixed position in RecentMemoActivity. Item 0 opens the
 * editor and item 1 opens the detail screen. Item 2 deletes the memo, rebuilds the list adapter
 * and cancels the memo's alarm. The dialog is cancelled after any choice.
 */
package com.telbevex.carmodel.view.memo;

import android.content.DialogInterface;

import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.view.adapter.MemoListAdapter;

final class RecentMemoDeleteListener implements
        DialogInterface.OnClickListener {

    @SuppressWarnings("deprecation")
	@Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // The memo is read before the switch, so position must still be a valid index into memos
        // even for the edit and detail choices.
        MemoItem item = (MemoItem) recentActivity.memos.get(position);
        int memoId = item.id;
        switch (which) {
            case 0: // 词条
                RecentMemoActivity.openMemoEditor(recentActivity, position);
                break;
            case 1: // 闹钟
                RecentMemoActivity.openMemoDetail(recentActivity, position);
                break;
            case 2: // 删除
                if (recentActivity.memoDatabase != null) {
                    if (recentActivity.memoDatabase
                            .deleteMemo(memoId)) {
                        // The memo leaves the in-memory list only when the database reports a
                        // successful delete.
                        recentActivity.memos
                                .remove(position);
                    }
                    if (recentActivity.adapter != null
                            && recentActivity.listView != null) {
                        // A new adapter is built over the updated list and set on the list view,
                        // but only when both an adapter and a list view already exist.
                        recentActivity.adapter = new MemoListAdapter(
                                recentActivity,
                                recentActivity.memos);
                        recentActivity.listView
                                .setAdapter(recentActivity.adapter);
                    }
                    // The alarm is cancelled by memo id even when the delete failed; RemindManager
                    // rebuilds the broadcast PendingIntent with that id as request code so
                    // AlarmManager can match it.
                    RemindManager reminderMgr = new RemindManager(recentActivity, memoId);
                    reminderMgr.cancelAlarm(); // 关闭提醒
                }
                break;
        }
        dialog.cancel();
    }

    /**
     * Index into recentActivity.memos, fixed when the listener is built.
     */
    private final int position;

    RecentMemoDeleteListener(RecentMemoActivity recentmemoactivity,
            int i) {
        recentActivity = recentmemoactivity;
        position = i;
    }

    final RecentMemoActivity recentActivity;
}
