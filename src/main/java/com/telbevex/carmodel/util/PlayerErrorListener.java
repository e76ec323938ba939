/*
 * Error callback installed alongside PlayerCompletionListener. It does the same stop and flag
 * reset, then returns false; because the completion listener is already removed, no second
 * callback runs.
 */
package com.telbevex.carmodel.util;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final RawPlayerThread owner;

	PlayerErrorListener(RawPlayerThread owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (mp != null) {
			mp.setOnCompletionListener(null);
			mp.setOnErrorListener(null);
			mp.stop();
		}
		AudioPlayer.isPlaying = false;
		AudioPlayer.cancelled = false;
		return false;
	}
}
