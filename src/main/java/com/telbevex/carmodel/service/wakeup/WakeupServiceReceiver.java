/*
 * Starts WakeupService with the wakeup start action on any broadcast it receives, without checking
 * the broadcast's action.
 */
package com.telbevex.carmodel.service.wakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WakeupServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("dev----->", "接收开机广播，启动唤醒");
		Intent it = new Intent(context, WakeupService.class);
		it.setAction("com.aispeech.wakeup.start");
		// 启动唤醒
		context.startService(it);
	}

}
