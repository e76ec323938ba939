package com.telbevex.carmodel.view.memo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telbevex.carmodel.model.MemoItem;

public final class RemindManager {

    private PendingIntent pendingIntent;

    /**
     * The request code is alarmId, so cancelAlarm matches the broadcast PendingIntent made for the
     * same memo id and action.
     */
    public RemindManager(Context activity, int alarmId) {
        context = activity;
        Intent fillIn = new Intent(context, RemindReceiver.class);
        fillIn.setAction("intent.action.britezo.RemindReceiver");
        fillIn.putExtra("memo_id", alarmId);
        fillIn.putExtra("memo_content", content);
        Log.d("RemindManager", "alarmId= " + alarmId);
        pendingIntent = PendingIntent.getBroadcast(
                activity, alarmId, fillIn, 0);
    }

    /**
     * This constructor keeps the memo and its content, with the PendingIntent of the memo's id.
     */
    public RemindManager(Context activity, MemoItem item) {
        this(activity, item.id);
        memo = item;
        content = item.content;
    }

    /**
     * Cancels whichever alarm was registered with the PendingIntent built in the constructor.
     */
    public final void cancelAlarm() {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /** Rings the memo at the given time: the broadcast built in the constructor goes to AlarmManager. */
    public final void setAlarm(long triggerAtMillis) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    private MemoItem memo = null;
    private Context context;
    private AlarmManager alarmManager = null;
    private String content;

}
