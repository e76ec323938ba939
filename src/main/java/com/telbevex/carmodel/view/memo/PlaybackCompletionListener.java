/*
 * Completion callback for the alarm tone that does nothing; the tone is set to loop.
 */
package com.telbevex.carmodel.view.memo;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final SpecialRemindDialogActivity activity;

	PlaybackCompletionListener(SpecialRemindDialogActivity activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer paramMediaPlayer) {
	}
}
