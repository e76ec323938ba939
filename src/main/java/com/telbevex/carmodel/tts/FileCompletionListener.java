/*
 * Chains playback through a list: each listener holds one position in texts. When its player
 * finishes, it releases that player and asks TextToSpeechServiceNet.playFileSequence to go on at
 * index + 1 with the same list, total and mode.
 */
package com.telbevex.carmodel.tts;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.List;

final class FileCompletionListener implements MediaPlayer.OnCompletionListener {
	final TextToSpeechServiceNet service;
    private final int index;
    private final int total;
    private final List texts;
    private final int mode;

    FileCompletionListener(TextToSpeechServiceNet service,
			List texts, int index, int total, int mode) {
		this.service = service;
		this.texts = texts;
		this.index = index;
		this.total = total;
		this.mode = mode;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
        Log.d("TextToSpeechServiceNet", "playFileById is setOnCompletionListener.");
        this.service.releasePlayer(player);
        this.service.playFileSequence(this.texts, this.index + 1, this.total, this.mode);
    }
}
