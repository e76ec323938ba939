/*
 * Attaches itself under the service descriptor, so a same-process queryLocalInterface returns this
 * object directly instead of a proxy. onTransact checks the token, decodes any arguments, and
 * calls the abstract methods. It then writes a no-exception header followed by the boolean as 1 or
 * 0.
 */
package com.telbevex.carmodel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of SpeechServiceApi; codes 1 to 3 are set listener (which begins a session), stop and abort.
 */
public abstract class SpeechServiceStub extends Binder implements SpeechServiceApi {

	public SpeechServiceStub() {
		this.attachInterface(this, "com.telbevex.carmodel.ISpeechService");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.telbevex.carmodel.ISpeechService");
			return true;
		}
		case 2: {
			data.enforceInterface("com.telbevex.carmodel.ISpeechService");
			boolean stopRecognizerResult = stopRecognizer();
			// The no-exception header has to come before the result so the caller can read the
			// status first.
			reply.writeNoException();
			reply.writeInt(stopRecognizerResult ? 1 : 0);
			return true;
		}
		case 3: {
			data.enforceInterface("com.telbevex.carmodel.ISpeechService");
			boolean abortRecognizeResult = abortRecognize();
			reply.writeNoException();
			reply.writeInt(abortRecognizeResult ? 1 : 0);
			return true;
		}
		case 1: {
			data.enforceInterface("com.telbevex.carmodel.ISpeechService");
			// A leading string argument gives the session's parameters.
			String params = data.readString();
			// The listener binder follows the params string, so the sender has to write them in
			// that order.
			IBinder binder = data.readStrongBinder();
			SpeechListener listener;
			if (binder == null) {
				listener = null;
			} else {
				IInterface localInterface = binder.queryLocalInterface("com.telbevex.carmodel.ISpeechListener");
				// A listener in this process is used as is; a remote one is wrapped in a proxy
				// that sends one-way callbacks. A null binder passes a null listener, which
				// setListener turns into false.
				listener = (localInterface != null && localInterface instanceof SpeechListener) ? (SpeechListener) localInterface : new SpeechListenerProxy(binder);
			}
			boolean setListenerResult = setListener(params, listener);
			reply.writeNoException();
			reply.writeInt(setListenerResult ? 1 : 0);
			return true;
		}
		}
		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
