package com.quararex.tts.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the binder glue of the external TTS app's speech service: turns the IBinder from
 * bindService into an a_2. In the same process it is the service's own object; across processes
 * a proxy marshals each call as a binder transaction, numbered in a_2's declaration order.
 */
public final class b
{
	static final String DESCRIPTOR = "com.quararex.tts.service.a";

	static final int TRANSACTION_ACTIVATE = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_SPEAK = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_STOP = IBinder.FIRST_CALL_TRANSACTION + 2;

	private b()
	{
	}

	public static a_2 a(IBinder binder)
	{
		if (binder == null)
		{
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof a_2)
		{
			return (a_2) local;
		}
		return new Proxy(binder);
	}

	private static final class Proxy implements a_2
	{
		private final IBinder remote;

		Proxy(IBinder remote)
		{
			this.remote = remote;
		}

		@Override
		public IBinder asBinder()
		{
			return remote;
		}

		@Override
		public String a() throws RemoteException
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try
			{
				data.writeInterfaceToken(DESCRIPTOR);
				remote.transact(TRANSACTION_ACTIVATE, data, reply, 0);
				reply.readException();
				return reply.readString();
			}
			finally
			{
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public int a(TtsTask task) throws RemoteException
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try
			{
				data.writeInterfaceToken(DESCRIPTOR);
				if (task != null)
				{
					data.writeInt(1);
					task.writeToParcel(data, 0);
				}
				else
				{
					data.writeInt(0);
				}
				remote.transact(TRANSACTION_SPEAK, data, reply, 0);
				reply.readException();
				return reply.readInt();
			}
			finally
			{
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public void b(String callerTag) throws RemoteException
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try
			{
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeString(callerTag);
				remote.transact(TRANSACTION_STOP, data, reply, 0);
				reply.readException();
			}
			finally
			{
				reply.recycle();
				data.recycle();
			}
		}
	}
}
