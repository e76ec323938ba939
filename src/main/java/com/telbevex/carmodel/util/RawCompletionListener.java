/*
 * Completion callback attached by AudioPlayer.playRaw. It touches no state, because playRaw polls
 * the player itself and resets the flags.
 */
package com.telbevex.carmodel.util;

import android.media.MediaPlayer;

import com.telbevex.carmodel.event.EventMarker;

final class RawCompletionListener implements MediaPlayer.OnCompletionListener {
	private final EventMarker listener = null;

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			EventMarker marker = listener;
		}
	}
}
