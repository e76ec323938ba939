/*
 * Wraps one native SynthProxy speech engine, loaded from a given native library and engine config,
 * behind a lazily created singleton. The engine lives in a static field, so the static stop,
 * shutdown and speakList methods work on it even before getInstance, and they do nothing while it
 * is null. Every engine call catches exceptions, logs them and reports the stack trace through
 * AnalyticsFactory.
 */
package com.telbevex.carmodel.tts;

import android.content.Context;
import android.tts.SynthProxy;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

public class LocalTtsSpeechProxy {

	private static final String	TAG			= "LocalTtsSpeechProxy";

	/**
	 * Number of times speak queues each text. It defaults to 1 and is changed through
	 * setRepeatCount.
	 */
	private int					repeatCount	= 1;

	private static SynthProxy	mSynthProxy	= null;
	private static LocalTtsSpeechProxy	instance = null;

	/**
	 * With a null context nothing is built. Any previous engine is stopped and shut down first. If
	 * either argument is empty the field stays null, and every speech call then does nothing.
	 */
	private LocalTtsSpeechProxy(Context context, String nativeSoLib, String engineConfig) {
		if (context != null) {
			if (mSynthProxy != null) {// destroy it
							mSynthProxy.stopSync();
							mSynthProxy.shutdown();
				mSynthProxy = null;
			}
			if (FileUtils.isNonEmptyString(nativeSoLib) && FileUtils.isNonEmptyString(engineConfig)) {
				mSynthProxy = new SynthProxy(nativeSoLib, engineConfig);
				mSynthProxy.setLanguage("zho", "CHN", "f01");
			} else {
				Log.d(TAG, "nativeSoLib or engineConfig is null.");
			}
		}
	}

	/**
	 * Only the first call's arguments take effect; later calls return the same instance unchanged.
	 */
	public static LocalTtsSpeechProxy getInstance(Context context, String nativeSoLib, String engineConfig) {
		if (instance == null) {
			synchronized (LocalTtsSpeechProxy.class) {
				if (instance == null) {
					instance = new LocalTtsSpeechProxy(context, nativeSoLib, engineConfig);
				}
			}
		}
		return instance;
	}

	public static void stop() {
		try {
			if (mSynthProxy != null) {
				mSynthProxy.stop();
				}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
		}
	}

	public static void shutdown() {
		try {
			if (mSynthProxy != null){
				mSynthProxy.shutdown();
			}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * Queues the text repeatCount times, so a count of 0 or less speaks nothing.
	 */
	public void speak(String speakText) {
		int i = 0;
		if (mSynthProxy != null) {
			try {
				if (FileUtils.isNonEmptyString(speakText)) {
					Log.d(TAG, "speak is in...");
					while (i < repeatCount) {
						mSynthProxy.speak(speakText, 2);
						i++;
					}
				}
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
				AnalyticsFactory.create()
						.log(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
			}
		}
	}

	/**
	 * Queues every element in list order with the same mode value as speak. A null or empty list
	 * does nothing, and repeatCount is not applied here.
	 */
	public static void speakList(ArrayList<String> speakTextList) {
		int i = 0;
		if (mSynthProxy != null && speakTextList != null) {
			try {
				if (speakTextList.size() > 0) {
					int size = speakTextList.size();
					Log.d(TAG, "speak in...");
					while (i < size) {
						mSynthProxy.speak(speakTextList.get(i), 2);
						i++;
					}
				}
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
				AnalyticsFactory.create()
						.log(VoiceApplication.getInstance(), TAG, CommonUtil2.stackTraceToString(e));
			}
		}
	}

	public final void setRepeatCount(int repeatCountNum) {
		repeatCount = repeatCountNum;
	}
}
