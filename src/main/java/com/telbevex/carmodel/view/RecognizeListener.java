package com.telbevex.carmodel.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.recognition.RecognizerCallback;

/**
 * The main screen's listener for recognition sessions started from the microphone. The reply of
 * the command service arrives through onErrorMessage and is parsed like a typed command; a
 * cancelled or failed session stops the microphone animation and resumes wake-up listening.
 */
final class RecognizeListener implements RecognizerCallback {
	final VoiceSearchActivity activity;

	RecognizeListener(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancelled() {
		this.activity.setMicroPhoneAnimationStop();
		VoiceApplication.getInstance().startWakeup();
	}

	@Override
	public final void onErrorMessage(String reply) {
		Log.d("VoiceSearchActivity", "recognize reply:" + reply);
		this.activity.parseResult(reply, true);
	}

	@Override
	public final void onPartialResult(String text) {
	}

	@Override
	public final void onReady() {
	}

	@Override
	public final void onRecordingFinished() {
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final void onResult(String result) {
		// A session that heard nothing resumes wake-up listening here; a text goes on to the
		// command service and comes back through onErrorMessage.
		if (result == null || result.trim().length() == 0) {
			VoiceApplication.getInstance().startWakeup();
		}
	}

	@Override
	public final void onSpeechEnd() {
	}

	@Override
	public final void onSpeechStart() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onVolumeChanged(int volume) {
	}
}
