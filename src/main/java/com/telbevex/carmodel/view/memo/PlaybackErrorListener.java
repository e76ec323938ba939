/*
 * Logs alarm tone errors and returns false, which lets MediaPlayer go on to call its completion
 * listener.
 */
package com.telbevex.carmodel.view.memo;

import android.media.MediaPlayer;
import android.util.Log;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final SpecialRemindDialogActivity activity;

	PlaybackErrorListener(SpecialRemindDialogActivity activity) {
		this.activity = activity;
	}

	public final boolean onError(MediaPlayer paramMediaPlayer,
			int paramInt1, int paramInt2) {
		Log.d("RemindDialogActivity", "playFileByName is onCompletion");
		return false;
	}
}
