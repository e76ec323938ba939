/*
 * Waits five minutes on whatever thread runs it, then sends the remind broadcast again for the
 * activity's memo, with its id and content as extras.
 */
package com.telbevex.carmodel.view.memo;

import android.content.Intent;

final class RemindBroadcastRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            // 300000 ms is five minutes; an interrupt only prints the stack trace, and the
            // broadcast then goes out early.
            Thread.sleep(300000L);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        // 延迟五分钟后再发送一次提醒广播
        Intent intent1 = new Intent(
                "intent.action.britezo.RemindReceiver");
        intent1.putExtra("memo_id", remindActivity.memo.id);
        intent1.putExtra("memo_content",
                remindActivity.memo.content);
        remindActivity.sendBroadcast(intent1);
    }

    final RemindDialogActivity remindActivity;

    RemindBroadcastRunnable(RemindDialogActivity reminddialogactivity) {
        remindActivity = reminddialogactivity;
    }
}
