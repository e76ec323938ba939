package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

import java.io.File;

/**
 * Static-only utility: one shared MediaPlayer plus flags, read and written by the player thread
 * and its listeners.
 */
public final class AudioPlayer {

	/**
	 * mediaPlayer : the player. <br/>
	 * isPlaying : flag that indicates whether the audio manager is playing. <br/>
	 * cancelled : indicates if you wish to cancel the audio. <br/>
	 */
	static MediaPlayer mediaPlayer = null;
	static boolean isPlaying = false;
	static boolean cancelled = false;

	/**
	 * Play the default sound, no callback function is required.
	 */
	public static void playDefault(Context context) {
		playRaw(context);
	}

	/**
	 * Start playing a raw asynchronously.
	 */
	public static void playRawAsync(Context context, int resId) {
		// Each call starts its own thread; it plays only while cancelled is false.
		new RawPlayerThread(context, resId).start();
	}

	/**
	 * Start playing a file.<br/>
	 * Recreates the MediaPlayer for the given path, adds a completion
	 * listener and starts it.<br/>
	 */
	public synchronized static void playFile(Context context, String path) {
		if (!TextUtils.isEmpty(path)) {
			// Replacing the player without release would leak the native instance held by the old
			// one.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			try {
				// With Bluetooth SCO on, the voice-call stream routes audio to the headset;
				// otherwise create() picks the default stream and prepares.
				if (am != null && am.isBluetoothScoOn()) {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
					mediaPlayer.setDataSource(path);
					mediaPlayer.prepare();
				} else {
					mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(path)));
				}
				mediaPlayer.setOnCompletionListener(new AudioCompletionListener());
				mediaPlayer.start();
			} catch (Exception e) {
				AnalyticsFactory.create().logError(VoiceApplication.getInstance(),
						AppConstants.logTag, CommonUtil2.stackTraceToString(e));
			}
		}
	}
	
	/**
	 * Determine if it is playing.
	 */
	public static boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Stop playing.<br/>
	 */
	public static void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.setOnErrorListener(null);
			mediaPlayer.stop();
			mediaPlayer = null;
		}
	}

	/**
	 * Play on the device.
	 */
	public static void playOnDevice(Context context) {
		AudioManager audioState = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (!audioState.isWiredHeadsetOn()) {
			VoiceApplication.getInstance().getBtState();
		}
		playRaw(context);
	}

	/**
	 * Play the bundled raw sound and block until it has finished.
	 */
	private static void playRaw(Context context) {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		try {
			MediaPlayer player;
			if (am != null && am.isBluetoothScoOn()) {
				player = new MediaPlayer();
				player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				AssetFileDescriptor afd = context.getResources()
						.openRawResourceFd(2131099687);
				player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				player.prepare();
			} else {
				player = MediaPlayer.create(VoiceApplication.getInstance(),
						2131099687);
			}
			player.setOnCompletionListener(new RawCompletionListener());
			isPlaying = true;
			player.start();
			// Polls every 50 ms, so the caller's thread is blocked for the whole clip; do not call
			// it from the UI thread.
			while (player.isPlaying()) {
				Thread.sleep(50);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().logError(VoiceApplication.getInstance(),
					AppConstants.logTag, CommonUtil2.stackTraceToString(e));
		} finally {
			// Reset even when playback throws, so isPlaying never stays true after a failure.
			isPlaying = false;
			cancelled = false;
		}
	}
}
