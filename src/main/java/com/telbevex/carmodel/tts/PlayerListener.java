/*
 * Receives player events and drives repetition. Each end event raises the shared repeatCount and
 * then schedules either the next play or the end and SCO tasks on the owner's handler. A player
 * error clears the application's auth flag, so the next play from state 0 checks auth again.
 */
package com.telbevex.carmodel.tts;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.velvalia.hcicloudsdk.player.TTSCommonPlayer;
import com.velvalia.hcicloudsdk.player.TTSPlayerListener;
import com.britezo.VoiceApplication;

final class PlayerListener implements TTSPlayerListener {
	private static final String	TAG	= "SinceVociePlayer";

	final SinceVoicePlayer	owner;

	PlayerListener(SinceVoicePlayer sinceVoicePlayer) {
		owner = sinceVoicePlayer;
	}

	@Override
	public final void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent event) {
		try {
			if (event == TTSCommonPlayer.PlayerEvent.PLAYER_EVENT_END) {
				Log.d(TAG, "onPlayerEventStateChange repeatNum =" + SinceVoicePlayer.repeatCount);
				long delatyTime = 0L;
				boolean needShowMusicUI = false;
				// In SMS mode with the music display on, the follow-up tasks wait 5000 ms;
				// otherwise they run at once.
				if (SinceVoicePlayer.currentMode.equals(TtsConstants.smsMode) && CommonUtil2.isShowMusicOn()) {
					needShowMusicUI = true;
					delatyTime = 5000L;
				}
				SinceVoicePlayer.repeatCount++;
				// With repeatTimes 2, the first end gives 1 and the text replays; the second gives
				// 2 and posts the end and SCO tasks.
				if (SinceVoicePlayer.repeatCount >= owner.repeatTimes) {
					owner.mhandler.postDelayed(owner.retryTask, delatyTime);
					owner.mhandler.postDelayed(owner.btScoTask, delatyTime);
				} else {
					owner.mhandler.postDelayed(owner.playNextTask, delatyTime);
				}
				owner.endCallReco(needShowMusicUI, delatyTime);
				Log.d(TAG, "mode:" + SinceVoicePlayer.currentMode);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
		}
	}

	@Override
	public final void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent event, int playedIndex, int allLength) {
	}

	@Override
	public final void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent event, int errorCode) {
		Log.d(TAG, "errorCode = " + errorCode);
		VoiceApplication.getInstance().setSinceVoiceHasAuth(false);
	}

}
