/*
 * Init listener holding an IFlyTtsSpeaker that only logs. It always logs the code and adds a
 * failure line when the code isn't ErrorCode.SUCCESS.
 */
package com.telbevex.carmodel.tts;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

final class TtsInitListener implements InitListener {
	final IFlyTtsSpeaker	owner;

	TtsInitListener(IFlyTtsSpeaker speaker) {
		owner = speaker;
	}

	@Override
	public final void onInit(int errCode) {
		Log.d(IFlyTtsSpeaker.logTag, "InitListener init() code = " + errCode);
		if (errCode != ErrorCode.SUCCESS) {
			Log.d(IFlyTtsSpeaker.logTag, "初始化失败,错误码：" + errCode);
		}
	}

}
