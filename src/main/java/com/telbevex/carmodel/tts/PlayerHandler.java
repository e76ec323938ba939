/*
 * Runs player commands on the looper it was built with. Message 0 plays msg.obj's text, message 1
 * stops the current playback, and UTTERANCE_QUEUE hands the text to the engine service together
 * with the owner's repeatTimes.
 */
package com.telbevex.carmodel.tts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public final class PlayerHandler extends Handler {
	private static final String	TAG				= "SinceVociePlayer";
	public static final int		UTTERANCE_QUEUE	= 3;

	final SinceVoicePlayer	owner;

	public PlayerHandler(SinceVoicePlayer sinceVoicePlayer, Looper paramLooper) {
		super(paramLooper);
		owner = sinceVoicePlayer;
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.d(TAG, "handleMessage thread is " + Thread.currentThread().getId());
		switch (msg.what) {
		case 0:
			String str = msg.obj.toString();
			owner.play(str);
			break;
		case 1:
			try {
				if (owner.mTtsPlayer == null || !owner.mTtsPlayer.canStop()) {
				} else {
					Log.d(TAG, "stopPlayer is excel");
					// Adding 1000 makes the end event that follows the stop exceed repeatTimes.
					// With repeatTimes 3 and repeatCount 0, the listener sees 1001 and posts the
					// end tasks instead of replaying.
					SinceVoicePlayer.repeatCount += 1000;
					owner.mTtsPlayer.stop();
				}
			} catch (Exception e) {
				AnalyticsFactory.create().log(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
			}
			break;
		case UTTERANCE_QUEUE:
			if (msg.obj != null) {
				String infoStr = msg.obj.toString();
				/* 播放内容 */
				SinceVoicePlayer.engine.service.sendTTSToPlayer(infoStr, 0, owner.repeatTimes);
			}
			break;
		default:
			break;
		}
	}

}
