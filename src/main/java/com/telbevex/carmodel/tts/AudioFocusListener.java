/*
 * Logs every audio focus change it receives under the TextToSpeechService tag and does nothing
 * else. No pausing, ducking or resuming happens here, so playback continues whatever the focus
 * state.
 */
package com.telbevex.carmodel.tts;

import android.media.AudioManager;
import android.util.Log;

/**
 * 音频焦点更改监听类
 * 
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	
	final TextToSpeechService service;

	AudioFocusListener(TextToSpeechService service) {
		this.service = service;
	}

	/**
	 * 音频焦点发生变化时，记录变化状态
	 * 
	 * @param focusChange
	 *            音频焦点变化状态
	 */
	@Override
	public final void onAudioFocusChange(int focusChange) {
		
		switch (focusChange) {

		// 暂时失去焦点
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			Log.d("TextToSpeechService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");
			break;
		// 暂时失去焦点，可降低音量
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			Log.d("TextToSpeechService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
			break;
		// 失去焦点
		case AudioManager.AUDIOFOCUS_LOSS:
			Log.d("TextToSpeechService", "AudioFocus: received AUDIOFOCUS_LOSS");
			break;
			// 获得焦点
		case AudioManager.AUDIOFOCUS_GAIN:
			Log.d("TextToSpeechService", "AudioFocus: received AUDIOFOCUS_GAIN");
			break;
			
		// Codes not listed above, such as the transient gain variants, land here and log a generic
		// message without the code's value.
		default:
			Log.d("TextToSpeechService", "Unknown audio focus change code");
		}
	}
}
