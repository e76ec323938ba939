package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

/**
 * On HCT head units the music is muted by telling the unit, every second while the app speaks,
 * that a prompt is on; muteOtherMusic starts it and setVolumeAndResumeMusic cancels it and says
 * "off".
 */
final class VolumeTimerTask extends TimerTask {

	private final Context context;

	VolumeTimerTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Intent intent = new Intent("com.microntek.prompt");
		intent.putExtra("package", context.getPackageName());
		intent.putExtra("state", "on");
		context.sendBroadcast(intent);
	}
}
