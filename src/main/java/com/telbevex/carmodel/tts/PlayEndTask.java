/*
 * Finishes a playback after its last repeat. It reports status 3, broadcasts the end to the chat
 * receiver, tells the engine that playback is finished and marks TtsPlayer inactive. Any exception
 * is only reported.
 */
package com.telbevex.carmodel.tts;

import android.content.Intent;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.recognition.AudioVolumeManager;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class PlayEndTask implements Runnable {
	final SinceVoicePlayer	owner;

	PlayEndTask(SinceVoicePlayer sinceVoicePlayer) {
		owner = sinceVoicePlayer;
	}

	@Override
	public final void run() {
		try {
			owner.sendTtsStatus(3);
			Intent tIntent = new Intent(AppConstants.automaticChatReceiveKey);
			// The talk and speak extras are added only in recognition mode and only when no stop
			// was requested; otherwise the broadcast goes out without them.
			if (!owner.stopped && SinceVoicePlayer.currentMode.equals(TtsConstants.recoMode)) {
				tIntent.putExtra("need_talk", owner.isNeedTalk);
				tIntent.putExtra("need_speak", owner.isNeedSpeak);
			}
			if (SinceVoicePlayer.currentMode.equals(TtsConstants.smsMode)) {
				AudioVolumeManager.getInstance().restoreRingVolume();
			}
			owner.context.sendBroadcast(tIntent);
			SinceVoicePlayer.engine.finishPlayback();
			TtsPlayer.setActive(false);
		} catch (Exception e) {
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "SinceVociePlayer",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
