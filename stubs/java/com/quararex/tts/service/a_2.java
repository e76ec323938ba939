package com.quararex.tts.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the remote interface of the external TTS app's speech service
 * (com.quararex.tts.service), bound through b.a(IBinder). The app itself is not part of this build.
 */
public interface a_2 extends IInterface
{
	/**
	 * Activates the service for the caller.
	 *
	 * @return the service's answer, for logging
	 */
	String a() throws RemoteException;

	/**
	 * Speaks the task's text.
	 *
	 * @return 0 or more when accepted, less than 0 when the service could not speak
	 */
	int a(TtsTask task) throws RemoteException;

	/**
	 * Stops speaking for the given caller tag.
	 */
	void b(String callerTag) throws RemoteException;
}
