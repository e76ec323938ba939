/*
 * Plays a raw resource on a background thread started by AudioPlayer.playRawAsync. The thread
 * builds the shared AudioPlayer.mediaPlayer, on the voice-call stream when Bluetooth SCO is on,
 * and otherwise through MediaPlayer.create. It installs listeners that reset AudioPlayer's flags,
 * then starts playback without waiting. The cancelled flag is checked before building and again
 * after start, so a cancel raised in between stops the new player at once.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

final class RawPlayerThread extends Thread {
	private final Context context;
	private final int resId;

	RawPlayerThread(Context context, int resId) {
		super();
		this.context = context;
		this.resId = resId;
	}

	// Plays the raw resource unless playback was cancelled.
	@Override
	public final void run() {
		if (!AudioPlayer.cancelled) {
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			try {
				if (am != null && am.isBluetoothScoOn()) {
					AudioPlayer.mediaPlayer = new MediaPlayer();
					AudioPlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
					AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
					AudioPlayer.mediaPlayer.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
					AudioPlayer.mediaPlayer.prepare();
				} else {
					AudioPlayer.mediaPlayer = MediaPlayer.create(VoiceApplication.getInstance(),resId);
				}
				// isPlaying is raised before start so that callers of AudioPlayer.isPlaying see
				// the play as active. The completion and error listeners clear it again.
				AudioPlayer.isPlaying = true;
				AudioPlayer.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
				AudioPlayer.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
				AudioPlayer.mediaPlayer.start();
				if(AudioPlayer.cancelled){
					AudioPlayer.stop();	
				}
			} catch (Exception e) {
				AnalyticsFactory.create().logError(VoiceApplication.getInstance(),
						AppConstants.logTag, CommonUtil2.stackTraceToString(e));
			}
		}
	}
}
