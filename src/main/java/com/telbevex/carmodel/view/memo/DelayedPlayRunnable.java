/*
 * Runs once the alarm tone's delay has passed. It stops the tone if it is still playing and,
 * unless loading failed, speaks the reminder message for the memo type.
 */
package com.telbevex.carmodel.view.memo;

import android.util.Log;

final class DelayedPlayRunnable implements Runnable {
	final SpecialRemindDialogActivity activity;
	private final int memoType;

	DelayedPlayRunnable(SpecialRemindDialogActivity activity,
			int paramInt) {
		this.activity = activity;
		this.memoType = paramInt;
	}

	public final void run() {
		try {
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.stop();
			}
			if (activity.loadSuccess) {

				Log.i("init play", "init play?");
				activity.playMessage(memoType);
			}
		} catch (Exception e) {
		}
	}
}
