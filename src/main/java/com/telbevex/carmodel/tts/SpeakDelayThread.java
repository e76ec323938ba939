/*
 * Thread that waits 2 s and then starts IFlyTtsSpeaker's shared synthesizer on the owner's
 * speakContent, with the owner as listener. speakContent is read after the wait, so a change made
 * during the wait is what gets spoken.
 */
package com.telbevex.carmodel.tts;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class SpeakDelayThread extends Thread {
	final IFlyTtsSpeaker	owner;

	SpeakDelayThread(IFlyTtsSpeaker speaker) {
		owner = speaker;
	}

	@Override
	public final void run() {
		// An interrupted sleep is only logged, and speaking still starts.
		try {
			Thread.sleep(2000L);
		} catch (Exception e) {
			Log.i(IFlyTtsSpeaker.logTag, "e" + e.getMessage());
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), IFlyTtsSpeaker.logTag,
					CommonUtil2.stackTraceToString(e));
		}
		try {
			IFlyTtsSpeaker.synthesizer.startSpeaking(owner.speakContent, owner);
		} catch (Exception e) {
			Log.i(IFlyTtsSpeaker.logTag, "e" + e.getMessage());
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), IFlyTtsSpeaker.logTag,
					CommonUtil2.stackTraceToString(e));
		}
	}
}
