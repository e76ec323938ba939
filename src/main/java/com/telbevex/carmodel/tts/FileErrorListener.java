package com.telbevex.carmodel.tts;

import android.media.MediaPlayer;
import android.util.Log;

final class FileErrorListener implements MediaPlayer.OnErrorListener {
	final TextToSpeechServiceNet service;

	FileErrorListener(TextToSpeechServiceNet service) {
		this.service = service;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra) {
        Log.d("TextToSpeechServiceNet", "playFileById is setOnErrorListener.");
        // Returning false makes MediaPlayer go on to call its completion listener, which releases
        // the player.
        return false;
    }
}
