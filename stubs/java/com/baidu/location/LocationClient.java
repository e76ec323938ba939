// Stand-in for the Baidu Location SDK's LocationClient. A fix needs the device's GPS/Wi-Fi/cell
// radios, the vendor's servers and native code, none of which this stand-in has: while the client
// is started, start() and requestLocation() each answer every registered listener, on the main
// thread, with a null location ("no fix"), which the listeners already handle.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		reportNoFix();
	}

	public void stop() {
		started = false;
	}

	/** Returns 0 when the request was queued, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		reportNoFix();
		return 0;
	}

	private void reportNoFix() {
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(null);
				}
			}
		});
	}
}
