/*
 * Replays the player's stored voiceContent through startPlayWithHandler. PlayerListener posts it
 * as playNextTask between repeats, and any exception is reported through AnalyticsFactory.
 */
package com.telbevex.carmodel.tts;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class PlayRetryTask implements Runnable {
	final SinceVoicePlayer	owner;

	PlayRetryTask(SinceVoicePlayer sinceVoicePlayer) {
		owner = sinceVoicePlayer;
	}

	@Override
	public final void run() {
		try {
			owner.startPlayWithHandler(owner.voiceContent);
		} catch (Exception e) {
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "SinceVociePlayer",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
