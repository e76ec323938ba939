package com.telbevex.carmodel.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbevex.carmodel.util.NowTimeManager;

/**
 * Hears the clock's minute tick (Intent.ACTION_TIME_TICK, registered by DaemonService) and lets
 * NowTimeManager announce the time, which it does at each whole hour.
 */
public class NowTimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NowTimeManager.getInstance(context).announceTime();
	}
}
