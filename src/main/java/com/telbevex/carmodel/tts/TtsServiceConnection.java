/*
 * Binding callback for TtsEngine2. On connect, it stores the interface obtained from the binder as
 * the proxy's ttsService and logs the result of a call on it. On disconnect, it clears ttsService,
 * so the next speak tries to bind again.
 */
package com.telbevex.carmodel.tts;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

final class TtsServiceConnection implements ServiceConnection {
    
	final TtsEngine2 proxy;

    TtsServiceConnection(TtsEngine2 proxy) {
    	this.proxy = proxy;
    }

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		proxy.ttsService = com.quararex.tts.service.b.a(service);
		try {
			Log.d("SndaTtsSpeechProxy", "-------activate------->  " + proxy.ttsService.a());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		proxy.ttsService = null;
	}
}
