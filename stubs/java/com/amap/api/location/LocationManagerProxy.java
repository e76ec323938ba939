// Stand-in for the AMap location SDK's LocationManagerProxy (the pre-2.0 location API). Fixes of
// its own need the vendor's servers, which this stand-in does not have; for the "gps" provider the
// SDK hands on the device's GPS fixes, and so does this stand-in: a request with a PendingIntent
// goes to the platform's LocationManager, which sends each fix of the provider to that
// PendingIntent (with the fix as the extra "location").
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

public class LocationManagerProxy {
	private static LocationManagerProxy instance;

	private final LocationManager platform;
	private PendingIntent pendingIntent;

	private LocationManagerProxy(Context context) {
		platform = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy(context);
		}
		return instance;
	}

	/**
	 * @param minTime milliseconds between fixes
	 * @param minDistance metres between fixes
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, PendingIntent intent) {
		pendingIntent = intent;
		platform.requestLocationUpdates(provider, minTime, minDistance, intent);
	}

	public void removeUpdates(AMapLocationListener listener) {
	}

	public void destroy() {
		if (pendingIntent != null) {
			platform.removeUpdates(pendingIntent);
		}
		pendingIntent = null;
		synchronized (LocationManagerProxy.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
