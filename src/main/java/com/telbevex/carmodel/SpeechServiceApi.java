/*
 * Boolean calls to set a session listener with params, stop, or abort.
 */
package com.telbevex.carmodel;

import android.os.IInterface;

public interface SpeechServiceApi extends IInterface {
	public abstract boolean abortRecognize();

	public abstract boolean stopRecognizer();

	public abstract boolean setListener(String params, SpeechListener localSpeechListener);

}
