/*
 * AudioPlayer.playFile attaches this completion callback to each file player it starts; the
 * callback changes neither the player nor AudioPlayer's flags.
 */
package com.telbevex.carmodel.util;

import android.media.MediaPlayer;

import com.telbevex.carmodel.event.EventMarker;

final class AudioCompletionListener implements
		MediaPlayer.OnCompletionListener {
	/**
	 * listener : optional event marker, never assigned.
	 */
	private final EventMarker listener = null;

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			EventMarker marker = listener;
		}
	}
}
