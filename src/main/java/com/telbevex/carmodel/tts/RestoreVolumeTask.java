/*
 * Undoes the recognition window opened by endCallReco. It sets a fresh CallCommandListener, stops
 * recognition and sets the ring stream back to volume 1, passing the change through
 * logVolumeChange. endCallReco posts it 1500 ms before its delay ends.
 */
package com.telbevex.carmodel.tts;

import android.media.AudioManager;

import com.telbevex.carmodel.response.CallCommandListener;
import com.telbevex.carmodel.recognition.RecognizerFacade;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class RestoreVolumeTask implements Runnable {
	final SinceVoicePlayer	owner;

	RestoreVolumeTask(SinceVoicePlayer sinceVoicePlayer) {
		owner = sinceVoicePlayer;
	}

	@Override
	public final void run() {
		RecognizerFacade.getInstance(owner.context).setCallback(
				new CallCommandListener(owner.context));
		RecognizerFacade.getInstance(owner.context).stopRecognition();
		VoiceApplication.getInstance().audioMgr.setStreamVolume(
				AudioManager.STREAM_RING,
				1,
				CommonUtil2.logVolumeChange(1, "SinceVoicePlayer_endCallReco2"));
	}
}
