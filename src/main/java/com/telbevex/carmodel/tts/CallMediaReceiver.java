/*
 * Broadcast receiver that makes the owning TextToSpeechService release its media player on every
 * broadcast it is registered for, whatever the intent's action or extras.
 */
package com.telbevex.carmodel.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播时释放媒体播放资源
 *
 */
final class CallMediaReceiver extends BroadcastReceiver {
		
	final TextToSpeechService service;

	private CallMediaReceiver(TextToSpeechService service) {
		this.service = service;
	}

	/**
	 * The byte argument is ignored; it only provides a constructor outside this class can call.
	 */
	CallMediaReceiver(TextToSpeechService service, byte unused) {
		this(service);
	}

	/**
	 * 在此回收媒体资源
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		service.releaseMediaPlayer();
	}
}
