/*
 * Callbacks that a recognition session delivers to a client: audio bytes, error codes, partial and
 * final text, and speech start and end.
 */
package com.telbevex.carmodel;

import android.os.IInterface;
import android.os.RemoteException;

public interface SpeechListener extends IInterface {
	public void onAudioData(byte[] data, int len) throws RemoteException;

	public void onError(int errorType) throws RemoteException;

	public void onPartialResult(String result) throws RemoteException;


	public void onResult(String result) throws RemoteException;

	void onSpeechStart() throws RemoteException;

	void onSpeechEnd() throws RemoteException;
}
