// Stand-in for the AMap location SDK's LocationManagerProxy (the pre-2.0 location API). A fix
// needs the device's GPS and the vendor's servers, which this stand-in does not have: a request
// is only recorded, and no fix is ever delivered to its PendingIntent.
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;

public class LocationManagerProxy {
	private static LocationManagerProxy instance;

	private PendingIntent pendingIntent;

	private LocationManagerProxy() {
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	/**
	 * @param minTime milliseconds between fixes
	 * @param minDistance metres between fixes
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, PendingIntent intent) {
		pendingIntent = intent;
	}

	public void removeUpdates(AMapLocationListener listener) {
	}

	public void destroy() {
		pendingIntent = null;
		synchronized (LocationManagerProxy.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
