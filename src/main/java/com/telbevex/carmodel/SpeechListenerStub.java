/*
 * Receives the one-way callback transactions sent by SpeechListenerProxy and turns each
 * transaction code back into a call on the abstract SpeechListener methods. A subclass supplies
 * those methods. Each case checks the interface token, then reads arguments in the order the proxy
 * wrote them. No case writes a reply, because the sender passes none.
 */
package com.telbevex.carmodel;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SpeechListenerStub extends Binder implements SpeechListener {
    @Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        // The descriptor query is the one case that writes to reply.
        case INTERFACE_TRANSACTION:
            {
                reply.writeString("com.telbevex.carmodel.ISpeechListener");
                return true;
            }
        case 1:
            {
                data.enforceInterface("com.telbevex.carmodel.ISpeechListener");
                String _arg0;
                _arg0 = data.readString();
                this.onResult(_arg0);
                return true;
            }
        case 2:
            {
                data.enforceInterface("com.telbevex.carmodel.ISpeechListener");
                byte[] _arg0;
                // The byte array has to be read before the length int, matching the proxy's write
                // order.
                _arg0 = data.createByteArray();
                int _arg1;
                _arg1 = data.readInt();
                this.onAudioData(_arg0, _arg1);
                return true;
            }
        case 3:
            {
                data.enforceInterface("com.telbevex.carmodel.ISpeechListener");
                this.onSpeechStart();
                return true;
            }
        case 4:
            {
                data.enforceInterface("com.telbevex.carmodel.ISpeechListener");
                int _arg0;
                _arg0 = data.readInt();
                this.onError(_arg0);
                return true;
            }
        case 5:
            {
                data.enforceInterface("com.telbevex.carmodel.ISpeechListener");
                String _arg0;
                _arg0 = data.readString();
                this.onPartialResult(_arg0);
                return true;
            }
        case 6:
            {
                data.enforceInterface("com.telbevex.carmodel.ISpeechListener");
                this.onSpeechEnd();
                return true;
            }
        }
        // Codes outside 1 to 6 fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
