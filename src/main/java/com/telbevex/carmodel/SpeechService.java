/*
 * Android service that owns one recognizer for its lifetime and exposes it to bound clients
 * through a binder. Clients reach it through the SpeechServiceImpl binder, whose calls land on the
 * public methods here. onCreate builds and starts the recognizer, and onDestroy destroys it and
 * clears the field. Between those two points, the set-listener, stop and abort calls act on it,
 * and each returns false once the recognizer is gone.
 */
package com.telbevex.carmodel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.britezo.asr.AsrRecognizer;

public class SpeechService extends Service {
	private AsrRecognizer recognizer = null;
	private SpeechListener listener = null;
	/**
	 * Created with the service itself, so every onBind hands out this same binder.
	 */
	private SpeechServiceStub binder = new SpeechServiceImpl(this);

	public final boolean abortRecognize() {
		boolean result = false;
		if (recognizer != null) {
			recognizer.abort();
			Log.i("SpeechService", "abortRecognize result:" + result);
		}
		return result;
	}

	/**
	 * Returns the recognizer's own stop result, or false when no recognizer exists.
	 */
	public final boolean stopRecognizer() {
		boolean result = false;
		if (recognizer != null) {
			result = recognizer.stop();
			Log.i("SpeechService", "stopRecognizer result:" + result);
		}
		return result;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	/**
	 * The listener is stored only while a recognizer exists; a null listener is stored as given.
	 * A listener is handed to the recognizer, which begins a session with params for it.
	 */
	public final boolean setListener(String params, SpeechListener listener) {
		if (recognizer == null) {
			Log.d(AppConstants.logTag, "mAsrRecognize is null");
		} else {
			this.listener = listener;
			if (this.listener == null) {
				Log.d(AppConstants.logTag, "Callback Listener is null");
			} else {
				return recognizer.beginRecognize(params, this.listener);
			}
		}
		return false;
	}

	@Override
	public void onCreate() {	
		super.onCreate();
		
		// Constructed only for its side effect of reading and caching device identifiers; the
		// object itself is not kept.
		new DeviceInfo(this);
		recognizer = new AsrRecognizer();
		recognizer.start(this);
	}


	@Override
	public void onDestroy() {
		if (recognizer != null) {
			recognizer.destroy();
			// Clearing the field makes later binder calls take their no-recognizer branches.
			recognizer = null;
		}
		super.onDestroy();
	}
}
