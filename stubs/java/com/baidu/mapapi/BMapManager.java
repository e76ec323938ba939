// Stand-in for the Baidu Map SDK's BMapManager: the map engine's entry point. The key check needs
// the vendor's server, which this stand-in cannot reach, so init reports a network error through
// MKGeneralListener.onGetNetworkState on the main thread and never grants the key.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
	/** Error code this stand-in reports: the vendor's server cannot be reached. */
	private static final int ERROR_NETWORK = 1;

	public BMapManager(Context context) {
	}

	public boolean init(String key, final MKGeneralListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onGetNetworkState(ERROR_NETWORK);
				}
			});
		}
		return true;
	}
}
