package com.britezo;

import android.os.RemoteException;

/**
 * Callbacks of one recognition session to its client, which may live in another process.
 */
public interface ISpeechListener {

	/** The network session is open and audio may follow. */
	public void onSessionInited() throws RemoteException;

	/** The end of speech was detected. */
	public void onEndOfSpeech() throws RemoteException;

	public void onPartialResult(String result) throws RemoteException;

	public void onResult(String result) throws RemoteException;

	public void onError(int errorType) throws RemoteException;
}
