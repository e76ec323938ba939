package com.telbevex.carmodel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telbevex.carmodel.util.CommonUtil2;

/**
 * Starts view refreshing when the screen turns on and stops it when the screen turns off.
 */
final class ScreenStateReceiver extends BroadcastReceiver {

    private String tag;

    final FloatService floatService;

    private ScreenStateReceiver(FloatService floatService) {
        this.floatService = floatService;
        this.tag = "ScreenActionReceiver";
    }

    /**
     * The byte parameter only selects this constructor.
     */
    ScreenStateReceiver(FloatService floatService, byte b) {
        this(floatService);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action would throw here.
        if (action.equals("android.intent.action.SCREEN_ON")) {
            Log.d(this.tag, "屏幕解锁广播...");
            if (CommonUtil2.isFloatingEnabled()) {
                // Refreshing restarts only while floating is enabled.
                this.floatService.startRefreshTimer();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            Log.d(this.tag, "屏幕锁广播...");
            // Cancelling a TimerTask is permanent, so a new task is needed to refresh again.
            if (this.floatService.refreshTask != null) {
                this.floatService.refreshTask.cancel();
            }
        }
    }
}
