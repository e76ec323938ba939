/*
 * Completion callback for RawPlayerThread playback. It detaches both listeners, stops the player
 * and resets AudioPlayer's isPlaying and cancelled flags so that later async plays proceed.
 */
package com.telbevex.carmodel.util;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final RawPlayerThread owner;

	PlayerCompletionListener(RawPlayerThread owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (mp != null) {
			mp.setOnCompletionListener(null);
			mp.setOnErrorListener(null);
			mp.stop();	
		}
		AudioPlayer.isPlaying = false;
		AudioPlayer.cancelled = false;
	}
}
