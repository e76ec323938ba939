/*
 * Receives wake-word engine callbacks for WakeupService and acts only on a recognised wake word.
 * On a matching result it clears the service's listening flag, stamps the static wake time, opens
 * speech recognition, records "isWakeup" in the settings preferences and stops the shared
 * wakeuper. Errors and speech start are only logged.
 */
package com.telbevex.carmodel.service.wakeup;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.JsonResultParser;
import com.britezo.VoiceApplication;

final class WakeupListener implements WakeuperListener {
	
	final WakeupService service;
	
	WakeupListener(WakeupService service) {
		this.service = service;
	}

	@Override
	public final void onResult(WakeuperResult result) {
		String wakeResult = result.getResultString();
		// The result JSON is checked against the id stored under WAKEUP_WORDS_SELECTOR, which is 2
		// when unset; reading service.prefs needs WakeupService.onCreate to have run first.
		if (!JsonResultParser.hasMatchingId(wakeResult, service.prefs.getInt("WAKEUP_WORDS_SELECTOR", 2))) {
			return; // 非当前指定唤醒词，不做后续跳转
		}

		// Clearing the flag lets the next start intent pass WakeupService's already-listening
		// check, since listening is stopped below.
		service.listening = false;
		
		// 唤醒事件确定，则跳转至语音识别
		WakeupService.lastWakeupTime = System.currentTimeMillis();
		VoiceApplication.getInstance().startRecognizeFloatView(service, 1);
		
		Editor editor = service.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit();
		editor.putBoolean("isWakeup", true);
		editor.commit();

		if (service.wakeuper != null) {
			service.wakeuper.stopListening();
		} else {
			Log.e("WakeupService", "唤醒未初始化");
		}
	}

	@Override
	public final void onError(SpeechError error) {
		Log.e("WakeupService", error.getPlainDescription(true));
	}

	@Override
	public final void onBeginOfSpeech() {
		Log.e("WakeupService", "开始说话");
	}

	@Override
	public final void onEvent(int eventType, int isLast, int arg2, Bundle obj) {

	}

}
