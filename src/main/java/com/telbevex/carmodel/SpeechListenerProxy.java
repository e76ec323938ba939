/*
 * Sends SpeechListener callbacks to a listener in another process through its IBinder. Each method
 * writes the interface token and then its arguments, in the same order SpeechListenerStub reads
 * them. It then sends a transaction whose code selects the callback: result 1, audio 2, start 3,
 * error 4, partial text 5, end 6. Every call is one-way with a null reply, so the sender does not
 * wait and nothing comes back.
 */
package com.telbevex.carmodel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SpeechListenerProxy implements SpeechListener {

	SpeechListenerProxy(IBinder localIBinder) {
		this.remoteBinder = localIBinder;
	}

	/**
	 * The remote listener's binder; every callback goes through it, and asBinder returns it.
	 */
	private IBinder remoteBinder;

	@Override
	public final void onAudioData(byte[] data, int len) throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			localParcel.writeInterfaceToken("com.telbevex.carmodel.ISpeechListener");
			localParcel.writeByteArray(data);
			localParcel.writeInt(len);
			// Flag 1 is IBinder.FLAG_ONEWAY, which is why no reply parcel is needed; the finally
			// block recycles the parcel even when transact throws.
			remoteBinder.transact(2, localParcel, null, 1);
		} finally {
			localParcel.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return remoteBinder;
	}

	@Override
	public final void onError(int errorType) throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			localParcel.writeInterfaceToken("com.telbevex.carmodel.ISpeechListener");
			localParcel.writeInt(errorType);
			// Code 4 has to match the stub's error case, or the receiver treats the call as
			// unknown.
			remoteBinder.transact(4, localParcel, null, 1);
		} finally {
			localParcel.recycle();
		}
	}

	@Override
	public final void onPartialResult(String result) throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			localParcel.writeInterfaceToken("com.telbevex.carmodel.ISpeechListener");
			localParcel.writeString(result);
			remoteBinder.transact(5, localParcel, null, 1);
		} finally {
			localParcel.recycle();
		}
	}

	@Override
	public final void onResult(String result) throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			localParcel.writeInterfaceToken("com.telbevex.carmodel.ISpeechListener");
			localParcel.writeString(result);
			remoteBinder.transact(1, localParcel, null, 1);
		} finally {
			localParcel.recycle();
		}
	}

	@Override
	public final void onSpeechStart() throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			localParcel.writeInterfaceToken("com.telbevex.carmodel.ISpeechListener");
			// Only the token is written, because start and end carry no arguments.
			remoteBinder.transact(3, localParcel, null, 1);
		} finally {
			localParcel.recycle();
		}
	}

	@Override
	public final void onSpeechEnd() throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			localParcel.writeInterfaceToken("com.telbevex.carmodel.ISpeechListener");
			remoteBinder.transact(6, localParcel, null, 1);
		} finally {
			localParcel.recycle();
		}
	}

}
